package unnamed;

import android.content.Context;

// Stand-in for the call-show SDK's switch: keeps the switch in the shared trade preferences.
public final class CallShowSwitch {
    public static void setEnabled(Context context, boolean enabled) {
        MultiPrefs.putBoolean(context, "trade_switches", "call_show", enabled);
    }

    public static boolean isEnabled(Context context) {
        return MultiPrefs.getBoolean(context, "trade_switches", "call_show", false);
    }
}
