/*
 * Sends a VIEW intent for the URL to one named activity inside this app's package, so no other
 * browser ever receives the link.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a page in this browser's main screen.
 */
public final class WebUtils {
    public static void openUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setClassName(activity, "com.selvivo.browser.main.SuperBrowserActivity");
        activity.startActivity(intent);
    }
}
