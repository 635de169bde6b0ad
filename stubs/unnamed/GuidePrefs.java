package unnamed;

import android.content.Context;

// Stand-in for the lock-screen SDK's guide counters, kept in its own preferences file.
public final class GuidePrefs {
    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences("locker_guide", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences("locker_guide", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
