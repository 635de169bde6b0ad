package unnamed;

import android.content.Context;

// Stand-in for the clean SDK's notification config.
public class NotifyCleanConfig extends TradeConfig {
    NotifyCleanConfig(Context context) {
        super(context);
    }

    public static NotifyCleanConfig getInstance(Context context) {
        return new NotifyCleanConfig(context);
    }

    public boolean isEnabled() {
        return getInt("notify.clean.enable", "notify_clean_enable", 0) == 1;
    }
}
