package unnamed;

import android.content.Context;

// Stand-in for the lock-screen SDK's switch: keeps it in the shared trade preferences.
public final class SmartLocker {
    private static final SmartLocker instance = new SmartLocker();

    public static SmartLocker getInstance(Context context) {
        return instance;
    }

    public void setEnabled(Context context, boolean enabled) {
        MultiPrefs.putBoolean(context, "trade_switches", "smart_locker", enabled);
    }

    public static boolean isEnabled(Context context) {
        return MultiPrefs.getBoolean(context, "trade_switches", "smart_locker", false);
    }
}
