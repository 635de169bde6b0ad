// Stand-in for the ad SDK's manager: holds its context and config.
package unnamed;

import android.content.Context;

public final class AdManager {
    public static Context context;
    public static AdConfig config;
}
