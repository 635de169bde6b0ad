package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

/**
 * The privacy sites screen, opened from the option menu.
 */
public class PrivacySitesLauncher extends ThemeBaseActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PrivacySitesLauncher.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitledContent(R.string.menu_privacy_sites, null);
    }
}
