package unnamed;

import android.content.Context;

// Stand-in for the reward-ad SDK's task list loader (one for the app).
public final class TaskRewardAdLoader extends RewardAdLoader {
    private static final TaskRewardAdLoader instance = new TaskRewardAdLoader();

    public static TaskRewardAdLoader getInstance(Context context) {
        return instance;
    }
}
