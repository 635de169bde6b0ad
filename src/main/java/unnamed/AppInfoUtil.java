/*
 * Reads versionCode from the PackageInfo that PackageUtils returns for the given context.
 */
package unnamed;

import android.content.Context;

/**
 * The installed app's version.
 */
public final class AppInfoUtil {
    public static int getVersionCode(Context context) {
        return PackageUtils.getPackageInfo(context).versionCode;
    }
}
