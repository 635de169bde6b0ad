// Stand-in for the upgrade SDK: keeps its options; no upgrade is ever offered.
package unnamed;

import android.content.Context;

public final class UpgradeManager {
    public static UpgradeOptions options;

    public static void init(Context context, UpgradeOptions o) {
        options = o;
    }
}
