package unnamed;

import android.content.Context;

// Stand-in for the clean SDK's boost-notification config.
public class BoostNotifyConfig extends TradeConfig {
    BoostNotifyConfig(Context context) {
        super(context);
    }

    public static BoostNotifyConfig getInstance(Context context) {
        return new BoostNotifyConfig(context);
    }

    public boolean isEnabled() {
        return getInt("boost.notify.enable", "boost_notify_enable", 1) == 1;
    }
}
