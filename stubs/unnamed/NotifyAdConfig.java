package unnamed;

// Stand-in name for the notify-ads SDK's config: the same class as NotifyAdsConfig.
public abstract class NotifyAdConfig extends NotifyAdsConfig {
    NotifyAdConfig() {
        super(null);
    }
}
