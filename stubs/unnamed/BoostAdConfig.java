package unnamed;

import android.content.Context;

// Stand-in for the clean SDK's boost-notification ad config.
public class BoostAdConfig extends TradeConfig {
    public static BoostAdConfig instance;

    BoostAdConfig(Context context) {
        super(context);
    }

    public static synchronized BoostAdConfig getInstance(Context context) {
        return instance = new BoostAdConfig(context);
    }
}
