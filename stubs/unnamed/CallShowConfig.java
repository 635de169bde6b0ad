package unnamed;

import android.content.Context;

// Stand-in for the call-show SDK's config.
public class CallShowConfig extends TradeConfig {
    public static CallShowConfig instance;

    CallShowConfig(Context context) {
        super(context);
    }

    public static synchronized CallShowConfig getInstance(Context context) {
        return instance = new CallShowConfig(context);
    }

    public int getSwitchValue() {
        return getInt("cs.switch.enable", "va48oea", 0);
    }
}
