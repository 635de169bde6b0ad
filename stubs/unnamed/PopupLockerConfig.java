package unnamed;

import android.content.Context;

// Stand-in for the popup SDK's locker config.
public class PopupLockerConfig extends TradeConfig {
    public static PopupLockerConfig instance;

    PopupLockerConfig(Context context) {
        super(context);
    }

    public static synchronized PopupLockerConfig getInstance(Context context) {
        return instance = new PopupLockerConfig(context);
    }
}
