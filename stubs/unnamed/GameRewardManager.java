package unnamed;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the credit SDK's game reward manager: its default callback records each reward and counts it for game 1.
public final class GameRewardManager {
    public interface Callback {
        void onRewarded(String extra);
    }

    public static final class Holder {
        public static final List<String> rewards = new ArrayList<>();
        public static Callback callback = new Callback() {
            @Override
            public void onRewarded(String extra) {
                rewards.add(extra);
                GameCounter.add(1);
            }
        };
    }
}
