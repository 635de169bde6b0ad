package unnamed;

import android.content.Context;

// Stand-in for the popup SDK's unlock-scene config.
public class UnlockSceneConfig extends TradeConfig {
    public static UnlockSceneConfig instance;

    UnlockSceneConfig(Context context) {
        super(context);
    }

    public static synchronized UnlockSceneConfig getInstance(Context context) {
        return instance = new UnlockSceneConfig(context);
    }
}
