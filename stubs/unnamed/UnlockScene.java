// Stand-in for the unlock-scene SDK module: keeps its context and agreement check.
package unnamed;

import android.content.Context;

public final class UnlockScene {
    public static Context context;
    public static AgreementChecker checker;
    public static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
