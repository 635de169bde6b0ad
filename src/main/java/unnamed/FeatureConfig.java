/*
 * A single shared instance whose getInt reads a long from CloudConfig and narrows it to int, so
 * values outside the int range wrap. The context argument is not used.
 */
package unnamed;

import android.content.Context;

/**
 * Feature switches from the cloud config.
 */
public final class FeatureConfig {
    private static final FeatureConfig INSTANCE = new FeatureConfig();

    public static FeatureConfig getInstance(Context context) {
        return INSTANCE;
    }

    public int getInt(String key, int def) {
        return (int) CloudConfig.get(key, (long) def);
    }
}
