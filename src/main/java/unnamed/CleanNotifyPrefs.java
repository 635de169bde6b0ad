/*
 * Typed wrapper over one private SharedPreferences file, opened by name on every call so other
 * readers of that file see the same keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The boost-clean notification's times and counts, in the file that CleanReceiverController reads.
 */
public final class CleanNotifyPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("notify_clean_shared_prefs", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key) {
        // An unset key reads as 0.
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
