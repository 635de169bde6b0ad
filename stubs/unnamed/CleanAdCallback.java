package unnamed;

// Stand-in for the clean SDK's ad callback.
public interface CleanAdCallback {
    void onAdLoaded(NativeAd ad);
}
