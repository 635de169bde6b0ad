package unnamed;

// Stand-in name for the notify-ads SDK's switch: the same class as NotifyAdsSwitch.
public abstract class NotifyAdSwitch extends NotifyAdsSwitch {
}
