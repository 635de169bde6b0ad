package unnamed;

import android.content.Context;

// Stand-in for the notify-ads SDK's switch: kept under the MultiPrefs keys that the notify-ad timing reads.
public class NotifyAdsSwitch {
    public static void setEnabled(Context context, boolean enabled) {
        MultiPrefs.putBoolean(context, "n_a_s_f", "n_d_e", enabled);
    }

    public static void applyState(Context context, boolean enabled) {
        setEnabled(context, enabled);
    }
}
