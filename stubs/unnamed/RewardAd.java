package unnamed;

// Stand-in for the reward-ad SDK's ad: a test makes one; show() calls back onShow, and the test plays the rest through eventListener.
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

    public void show() {
        displayed = true;
        if (eventListener != null) {
            eventListener.onShow();
        }
    }
}
