/*
 * Looks up this app's own package info, with no extra flags.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class PackageUtils {
    /**
     * This app's package info; an empty one (versionCode 0) when it cannot be read.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // The fallback keeps its default field values, so versionName is null as well.
            return new PackageInfo();
        }
    }
}
