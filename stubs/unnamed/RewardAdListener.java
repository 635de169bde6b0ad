package unnamed;

// Stand-in for the reward-ad SDK's load listener.
public interface RewardAdListener {
    void onLoadFailed(RewardAdError error);

    void onLoaded(RewardAd rewardAd);
}
