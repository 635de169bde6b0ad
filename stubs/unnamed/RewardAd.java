package unnamed;

import android.os.Handler;
import android.os.Looper;

// Stand-in for the reward-ad SDK's ad: a test makes one; show() calls back onShow when its screen opens, and the test plays the rest through eventListener.
public class RewardAd {
    public boolean ready = true;
    public boolean expired;
    public boolean displayed;
    public EventListener eventListener;

    public interface EventListener {
        void onClick();

        void onShow();

        void onClose();

        void onReward();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isExpired() {
        return expired;
    }

    /** The ad's own screen opens after this returns, so onShow comes from the main looper. */
    public void show() {
        displayed = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onShow();
                }
            }
        });
    }
}
