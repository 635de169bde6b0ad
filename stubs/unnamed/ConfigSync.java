// Stand-in for the remote-config sync module: keeps its context.
package unnamed;

import android.content.Context;

public final class ConfigSync {
    public static boolean prepared;
    public static Context context;

    public static void prepare() {
        prepared = true;
    }

    public static void init(Context ctx) {
        context = ctx;
    }
}
