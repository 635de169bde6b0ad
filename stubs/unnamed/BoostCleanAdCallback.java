package unnamed;

// Stand-in for the clean SDK's boost ad callback: an ad shows the notification with it and counts the show.
public final class BoostCleanAdCallback implements CleanAdCallback {
    private final BoostCleanNotifier notifier;
    private final int count;

    public BoostCleanAdCallback(BoostCleanNotifier notifier, int count) {
        this.notifier = notifier;
        this.count = count;
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        CleanNotifyPrefs.putInt(notifier.context, "sp_key_show_notify_boost_clean_count", count + 1);
        notifier.notifyResult(1);
    }
}
