package unnamed;

import android.content.Context;

// Stand-in for the clean SDK's notification config.
public class NotifyCleanConfig extends TradeConfig {
    public static NotifyCleanConfig instance;

    NotifyCleanConfig(Context context) {
        super(context);
    }

    public static synchronized NotifyCleanConfig getInstance(Context context) {
        return instance = new NotifyCleanConfig(context);
    }

    public boolean isEnabled() {
        return getInt("notify.clean.enable", "notify_clean_enable", 0) == 1;
    }
}
