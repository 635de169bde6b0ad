package unnamed;

import android.content.Context;

// Stand-in for the ad SDK's page-top ad loader: it keeps its listener and only has an ad when a
// test delivers one.
public class AdController {
    public final Context context;
    public AdListener listener;
    public boolean paused;

    public AdController(Context context) {
        this.context = context;
    }

    public void load() {
        paused = false;
    }

    public void deliver(AdData adData) {
        if (listener != null && !paused) {
            listener.onAdLoaded(adData);
        }
    }

    public void pause() {
        paused = true;
    }
}
