/*
 * Below API 23 the overlay permission is granted at install, so only newer versions check
 * Settings.canDrawOverlays.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw windows over other apps.
 */
public final class FloatWindowUtils {
    public static boolean isAllowed(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }
}
