package unnamed;

import android.content.Context;

// Stand-in for the popup SDK's unlock-scene config.
public class UnlockSceneConfig extends TradeConfig {
    UnlockSceneConfig(Context context) {
        super(context);
    }

    public static UnlockSceneConfig getInstance(Context context) {
        return new UnlockSceneConfig(context);
    }
}
