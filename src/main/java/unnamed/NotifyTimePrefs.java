/*
 * Keeps long times by key in the private notify_time_prefs file; a key that was never set reads as
 * 0.
 */
package unnamed;

import android.content.Context;

/**
 * Times of the notify-ad schedule.
 */
public final class NotifyTimePrefs {
    public static long getLong(Context context, String key) {
        return context.getSharedPreferences("notify_time_prefs", Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences("notify_time_prefs", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
