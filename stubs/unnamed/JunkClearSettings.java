package unnamed;

import android.content.Context;

// Stand-in for the junk-clean SDK's switches: the forced switch and the settings-screen switch, in the shared trade preferences.
public final class JunkClearSettings {
    public static void setForceSwitch(Context context, boolean enabled) {
        MultiPrefs.putBoolean(context, "trade_switches", "junk_force", enabled);
    }

    public static void setSettingSwitch(Context context, boolean enabled) {
        MultiPrefs.putBoolean(context, "trade_switches", "junk_setting", enabled);
    }

    public static boolean isEnabled(Context context) {
        return MultiPrefs.getBoolean(context, "trade_switches", "junk_force", false);
    }
}
