package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selvivo.browser.main.SuperBrowserActivity;

/**
 * Privacy sites, opened from the option menu: the main screen opens a new incognito tab.
 */
public class PrivacySitesLauncher {
    /**
     * An explicit intent to SuperBrowserActivity carrying load_in_incognito set to true; it sets
     * no other extras or flags.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SuperBrowserActivity.class).putExtra("load_in_incognito", true));
    }
}
