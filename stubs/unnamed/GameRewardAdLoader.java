package unnamed;

import android.content.Context;
import android.util.SparseArray;

// Stand-in for the reward-ad SDK's H5 game loader (one per game); creditMode says whether credit is added.
public final class GameRewardAdLoader extends RewardAdLoader {
    private static final SparseArray<GameRewardAdLoader> loaders = new SparseArray<>();
    public int creditMode;

    public static synchronized GameRewardAdLoader getInstance(Context context, int gameId) {
        GameRewardAdLoader loader = loaders.get(gameId);
        if (loader == null) {
            loader = new GameRewardAdLoader();
            loaders.put(gameId, loader);
        }
        return loader;
    }
}
