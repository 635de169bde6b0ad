package unnamed;

import android.content.Context;

// Stand-in for the clean SDK's boost ad loader: it has no ad unless a test gives one (cachedAd).
public final class BoostAdLoader {
    public static boolean DEBUG = false;
    public static final String TAG = "BoostAdLoader";
    private static BoostAdLoader instance;
    public final Context context;
    public Request adRequest;
    public NativeAd cachedAd;
    public CleanAdCallback pendingCallback;

    private BoostAdLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BoostAdLoader getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BoostAdLoader(context);
        }
        return instance;
    }

    /** No ad source answers, so the callback is only kept. */
    public void loadAd(CleanAdCallback callback) {
        pendingCallback = callback;
    }

    public static class Request {
        public boolean loading;

        public boolean isLoading() {
            return loading;
        }
    }
}
