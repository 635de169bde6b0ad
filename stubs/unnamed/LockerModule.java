// Stand-in for the lock-screen SDK module: keeps its context, callback and setting screen.
package unnamed;

import android.content.Context;

public final class LockerModule {
    public static Context context;
    public static Object callback;
    public static Class<?> settingActivity;

    public static void init(Context ctx, boolean show) {
        context = ctx;
    }
}
