/*
 * Reports whether a package is installed: if PackageManager can't return its info for any reason,
 * the answer is false.
 */
package unnamed;

import android.content.Context;

/**
 * Package checks.
 */
public final class AppUtils {
    public static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
