package unnamed;

import android.content.Context;

// Stand-in for the app-exit SDK's config (also read for the usage-access guide).
public class RemoteConfig extends TradeConfig {
    RemoteConfig(Context context) {
        super(context);
    }

    public static RemoteConfig getInstance(Context context) {
        return new RemoteConfig(context);
    }
}
