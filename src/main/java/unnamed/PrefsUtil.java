/*
 * Int and long accessors over the private usage_guide_prefs file. Unset keys read as 0, so a
 * stored 0 cannot be told apart from nothing stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counters and times of the usage-access guide.
 */
public final class PrefsUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("usage_guide_prefs", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
