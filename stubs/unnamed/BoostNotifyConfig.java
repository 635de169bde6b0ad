package unnamed;

import android.content.Context;

// Stand-in for the clean SDK's boost-notification config.
public class BoostNotifyConfig extends TradeConfig {
    public static BoostNotifyConfig instance;

    BoostNotifyConfig(Context context) {
        super(context);
    }

    public static synchronized BoostNotifyConfig getInstance(Context context) {
        return instance = new BoostNotifyConfig(context);
    }

    public boolean isEnabled() {
        return getInt("boost.notify.enable", "boost_notify_enable", 1) == 1;
    }
}
