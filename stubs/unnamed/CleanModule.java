// Stand-in for the junk-clean SDK module: keeps its context and config.
package unnamed;

import android.content.Context;

public final class CleanModule {
    public static Context context;
    public static Object config;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void setConfig(Object c) {
        config = c;
    }
}
