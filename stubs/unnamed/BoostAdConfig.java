package unnamed;

import android.content.Context;

// Stand-in for the clean SDK's boost-notification ad config.
public class BoostAdConfig extends TradeConfig {
    BoostAdConfig(Context context) {
        super(context);
    }

    public static BoostAdConfig getInstance(Context context) {
        return new BoostAdConfig(context);
    }
}
