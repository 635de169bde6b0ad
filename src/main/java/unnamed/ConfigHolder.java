/*
 * A lazily created process-wide holder for ad components and callbacks that other classes read and
 * assign directly.
 */
package unnamed;

public class ConfigHolder {
    public AppSettings settings = null;
    public AdLoader adLoader = null;
    public AdHandler adHandler = null;
    public AdCache adCache = null;
    public NotifyAdManager.AdCallback primaryCallback = null;
    /**
     * No-op callback that readers fall back to while primaryCallback is unset.
     */
    public NotifyAdManager.AdCallback defaultCallback = new NotifyAdManager.AdCallback() {
        @Override
        public void onAdLoaded(NativeAd nativeAd) {
        }
    };

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile ConfigHolder instance = null;

    private ConfigHolder() {
    }

    public static ConfigHolder getInstance() {
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                if (instance == null) {
                    instance = new ConfigHolder();
                }
            }
        }
        return instance;
    }

}
