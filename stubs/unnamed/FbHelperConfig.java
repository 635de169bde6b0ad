// Stand-in for the ad SDK's Facebook-helper config: values come from the cloud config; no packages are set.
package unnamed;

import android.content.Context;

public final class FbHelperConfig {
    private static final FbHelperConfig INSTANCE = new FbHelperConfig();

    public static FbHelperConfig getInstance(Context context) {
        return INSTANCE;
    }

    public int getInt(String key, int def) {
        return (int) CloudConfig.get(key, def);
    }

    public String getPackages() {
        return "";
    }
}
