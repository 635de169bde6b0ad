// Stand-in for the ad SDK's menu ad manager: requests at the host's interval, reports to its listener; no ad.
package unnamed;

import android.content.Context;

public class MenuAdManager {
    public interface AdListener {
        void onAdLoaded(NativeAd ad);

        void onAdClick();

        void onAdRequestStart();

        void onAdRequestFail();
    }

    public Context context;
    public MenuAdHost host;
    public AdListener listener;

    public MenuAdManager(Context context) {
        this.context = context;
    }

    /** Requests when the host's interval has passed; the request finds no ad. */
    public void requestAd() {
        long now = System.currentTimeMillis();
        if (host == null || now - host.getLastRequestAdTime() < host.getAdRequestInterval()) {
            return;
        }
        host.setCurrentRequestAdTime(now);
        if (listener != null) {
            listener.onAdRequestStart();
            listener.onAdRequestFail();
        }
    }
}
