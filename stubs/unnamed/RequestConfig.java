package unnamed;

import android.content.Context;

// Stand-in for the cloud config of request addresses: values come from the remote-config store (ConfigValues).
public final class RequestConfig {
    private static final RequestConfig instance = new RequestConfig();

    public static RequestConfig getInstance(Context context) {
        return instance;
    }

    public String getString(String key) {
        return ConfigValues.getString(key, null);
    }

    public int getInt(String key, int def) {
        return ConfigValues.getInt(key, def);
    }
}
