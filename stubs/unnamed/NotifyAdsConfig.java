package unnamed;

import android.content.Context;

// Stand-in for the notify-ads SDK's config: its switch is the one NotifyAdsSwitch keeps.
public class NotifyAdsConfig extends TradeConfig {
    NotifyAdsConfig(Context context) {
        super(context);
    }

    public static NotifyAdsConfig getInstance(Context context) {
        return new NotifyAdsConfig(context);
    }

    public boolean isEnabled() {
        return MultiPrefs.getBoolean(context, "n_a_s_f", "n_d_e", false);
    }

    public boolean getDefaultState() {
        return getInt("notify.force.enable", "XG9OKIh", 0) > 0;
    }

    public long getIntervalMinutes() {
        return getInt("notify.interval.minutes", "notify_interval_minutes", 60);
    }
}
