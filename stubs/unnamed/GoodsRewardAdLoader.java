package unnamed;

import android.content.Context;

// Stand-in for the reward-ad SDK's goods detail loader (one for the app).
public final class GoodsRewardAdLoader extends RewardAdLoader {
    private static final GoodsRewardAdLoader instance = new GoodsRewardAdLoader();

    public static GoodsRewardAdLoader getInstance(Context context) {
        return instance;
    }
}
