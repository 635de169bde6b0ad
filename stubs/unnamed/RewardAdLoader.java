package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the reward-ad SDK's loader: it has no ad, so a load fails, unless a test gives one (preloaded, or next for the next load).
public abstract class RewardAdLoader {
    public final List<RewardAdListener> listeners = new ArrayList<>();
    public RewardAd preloaded;
    public RewardAd next;
    public int loadCount;

    public RewardAd getLoadedAd() {
        return preloaded;
    }

    /** Answers on the main thread, as the SDK does. */
    public void load() {
        loadCount++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RewardAd ad = next;
                next = null;
                for (RewardAdListener listener : new ArrayList<>(listeners)) {
                    if (ad != null) {
                        listener.onLoaded(ad);
                    } else {
                        listener.onLoadFailed(new RewardAdError(3, "no fill"));
                    }
                }
            }
        });
    }

    public void destroy() {
        listeners.clear();
        preloaded = null;
    }
}
