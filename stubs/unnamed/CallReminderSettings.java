package unnamed;

import android.content.Context;

// Stand-in for the call-reminder SDK's switch: keeps the switch in the shared trade preferences.
public final class CallReminderSettings {
    public static void setEnabled(Context context, boolean enabled) {
        MultiPrefs.putBoolean(context, "trade_switches", "call_reminder", enabled);
    }

    public static boolean isEnabled(Context context) {
        return MultiPrefs.getBoolean(context, "trade_switches", "call_reminder", false);
    }
}
