package unnamed;

import android.content.Context;

// Stand-in for the popup SDK's locker config.
public class PopupLockerConfig extends TradeConfig {
    PopupLockerConfig(Context context) {
        super(context);
    }

    public static PopupLockerConfig getInstance(Context context) {
        return new PopupLockerConfig(context);
    }
}
