// Stand-in for the SDKs' config bridge: holds the app's config provider.
package unnamed;

import android.content.Context;

public final class ConfigBridge {
    public static Provider provider;

    public interface Provider {
        String getString(Context context, String configName, String configValue);

        long getLong(Context context, String configName, long defaultConfigValue);

        int getInt(Context context, String configName, int defaultConfigValue);

        double getDouble(Context context, String configName, double defaultConfigValue);
    }
}
