/*
 * Process-wide static slot for a context; it stays null until init is called.
 */
package unnamed;

import android.content.Context;

/**
 * The application context, for helpers that are not handed one.
 */
public final class ContextHolder {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
