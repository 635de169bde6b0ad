/*
 * Stateless singleton that forwards long lookups to CloudConfig; the context argument of
 * getInstance is ignored.
 */
package unnamed;

import android.content.Context;

/**
 * Download settings from the cloud config.
 */
public final class DownloadConfig {
    private static final DownloadConfig INSTANCE = new DownloadConfig();

    public static DownloadConfig getInstance(Context context) {
        return INSTANCE;
    }

    public long getLong(String key, long def) {
        return CloudConfig.get(key, def);
    }
}
