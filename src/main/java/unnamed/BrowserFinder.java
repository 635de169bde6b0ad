/*
 * Resolves a bare http view intent to sort installed browsers into three static slots, which are
 * cleared and refilled on every find call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * Finds the browsers that can open a web page: the user's default browser (primary), another
 * installed browser (secondary) and this app itself (fallback).
 */
public final class BrowserFinder {
    public static ActivityInfo primary;
    public static ActivityInfo secondary;
    public static ActivityInfo fallback;

    public static void find(Context context) {
        primary = secondary = fallback = null;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo def = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // A package named "android" is the system chooser that answers when no default is set, so
        // it doesn't count as a default, and neither does this app.
        if (def != null && def.activityInfo != null && !"android".equals(def.activityInfo.packageName)
                && !context.getPackageName().equals(def.activityInfo.packageName)) {
            primary = def.activityInfo;
        }
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            // secondary is the first other match in query order and may be the same app as
            // primary; this app's own entry always goes to fallback.
            if (context.getPackageName().equals(info.activityInfo.packageName)) {
                fallback = info.activityInfo;
            } else if (secondary == null) {
                secondary = info.activityInfo;
            }
        }
    }
}
