package unnamed;

import android.content.Context;

// Stand-in for the trade SDKs' module config: local values take their defaults, remote ones come from ConfigValues.
public class TradeConfig {
    public final Context context;
    public final ConfigValues.Source remoteConfig = ConfigValues.SOURCE;
    public final ConfigValues.Source configSource = remoteConfig;

    protected TradeConfig(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public int getInt(String key, int def) {
        return def;
    }

    public int getLocalInt(String key, int def) {
        return getInt(key, def);
    }

    public long getLocalLong(String key, long def) {
        return def;
    }

    public float getLocalFloat(String key, float def) {
        return def;
    }

    /** The remote value of configName, falling back to the local value of key. */
    public int getInt(String key, String configName, int def) {
        return remoteConfig.getInt(context, configName, getInt(key, def));
    }

    public int getInt(String key, String configName) {
        return getInt(key, configName, 0);
    }
}
