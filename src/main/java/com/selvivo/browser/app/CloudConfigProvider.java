/*
 * Each typed getter passes the name and the default to the matching CloudConfig.get overload,
 * which returns the stored value or the default. Only getInt converts between types.
 */
package com.selvivo.browser.app;

import android.content.Context;

import unnamed.CloudConfig;
import unnamed.ConfigBridge;

/**
 * Routes config lookups to CloudConfig. The context argument is never used.
 */
final class CloudConfigProvider implements ConfigBridge.Provider {
    @Override
    public final String getString(Context context, String configName, String configValue) {
        return CloudConfig.get(configName, configValue);
    }

    @Override
    public final long getLong(Context context, String configName, long defaultConfigValue) {
        return CloudConfig.get(configName, defaultConfigValue);
    }

    /**
     * The lookup uses the long overload and narrows the result. Values outside the int range wrap,
     * so 2147483648 becomes -2147483648.
     */
    @Override
    public final int getInt(Context context, String configName, int defaultConfigValue) {
        long longDefault = defaultConfigValue;
        int configValue;
        try {
            // Widening the default to long first selects the long overload. For example, a default
            // of 5 is passed as 5L.
            configValue = (int) CloudConfig.get(configName, longDefault);
        } catch (Exception e) {
            // If the long lookup throws, the lookup is repeated with the int default, and an
            // exception from this second call reaches the caller.
            configValue = (int) CloudConfig.get(configName, defaultConfigValue);
        }

        return configValue;
    }

    @Override
    public final double getDouble(Context context, String configName, double defaultConfigValue) {
        return CloudConfig.get(configName, defaultConfigValue);
    }
}
