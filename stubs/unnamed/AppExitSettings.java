package unnamed;

import android.content.Context;

// Stand-in for the app-exit SDK's switch: keeps the switch in the shared trade preferences.
public final class AppExitSettings {
    public static void setEnabled(Context context, boolean enabled) {
        MultiPrefs.putBoolean(context, "trade_switches", "app_exit", enabled);
    }

    public static boolean isEnabled(Context context) {
        return MultiPrefs.getBoolean(context, "trade_switches", "app_exit", false);
    }
}
