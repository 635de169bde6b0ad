// Stand-in for the crash SDK's URL config: URLs come from the cloud config; none is set by default.
package unnamed;

import android.content.Context;

public final class UrlConfig {
    private static final UrlConfig INSTANCE = new UrlConfig();

    public static UrlConfig getInstance(Context context) {
        return INSTANCE;
    }

    public String get(String key) {
        return CloudConfig.get(key, null);
    }
}
