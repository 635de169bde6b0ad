package unnamed;

// Stand-in for the ad SDK's load listener.
public interface AdListener {
    void onAdLoaded(AdData adData);

    void onAdCleared();
}
