/*
 * Small manufacturer tests. Each one asks maker whether Build.MANUFACTURER is one of a fixed list
 * of names.
 */
package unnamed;

import android.os.Build;

/**
 * Device maker checks that pick the default-browser guide matching the maker's settings screens.
 */
public final class RomUtils {
    private static boolean maker(String... names) {
        for (String name : names) {
            // Whole-name match that ignores case: "HUAWEI" matches "huawei", but "Huawei
            // Technologies" would not. A null manufacturer matches nothing.
            if (name.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return maker("huawei", "honor");
    }

    /** Makers whose stock com.android.browser answers links when no default is set. */
    public static boolean usesStockBrowser() {
        return maker("xiaomi", "oppo", "vivo", "meizu");
    }

    /** Makers whose chooser has no "always" button, so defaults are set in the app details screen. */
    public static boolean needsAppDetailGuide() {
        return maker("xiaomi");
    }

    public static boolean supportsDefaultAppsSettings() {
        return maker("google", "motorola", "oneplus", "nokia");
    }

    public static boolean supportsMarshmallowGuide() {
        return maker("samsung");
    }

    public static boolean supportsLollipopMr1Guide() {
        return maker("samsung", "lge");
    }

    public static boolean alwaysUsesSecondGuide() {
        return maker("sony");
    }
}
