package unnamed;

import android.content.Context;

// Stand-in for the app-exit SDK's config (also read for the usage-access guide).
public class RemoteConfig extends TradeConfig {
    public static RemoteConfig instance;

    RemoteConfig(Context context) {
        super(context);
    }

    public static synchronized RemoteConfig getInstance(Context context) {
        return instance = new RemoteConfig(context);
    }
}
