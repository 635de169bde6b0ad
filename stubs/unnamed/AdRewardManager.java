package unnamed;

// Stand-in for the credit SDK's ad reward manager: its default callback counts the rewards.
public final class AdRewardManager {
    public interface Callback {
        void onRewarded();
    }

    public static final class Holder {
        public static int rewardCount;
        public static Callback callback = new Callback() {
            @Override
            public void onRewarded() {
                rewardCount++;
            }
        };
    }
}
