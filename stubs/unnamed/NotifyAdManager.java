package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Stand-in for the notify-ads SDK's manager: keeps its timing; message 6 asks for an ad, and it has none unless a test gives one (ad).
public final class NotifyAdManager {
    public interface AdCallback {
        void onAdLoaded(NativeAd nativeAd);
    }

    private static NotifyAdManager instance;
    public final Context context;
    public boolean isShowing;
    public AdCallback callback;
    public long interval;
    public NativeAd ad;
    public int requestCount;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 6) {
                requestCount++;
                if (ad != null && callback != null) {
                    NotifyTimePrefs.putLong(context, "notify_time", System.currentTimeMillis());
                    callback.onAdLoaded(ad);
                }
            }
        }
    };

    private NotifyAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NotifyAdManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NotifyAdManager(context);
        }
        return instance;
    }

    public boolean isNotifyDue(long interval) {
        return System.currentTimeMillis() - NotifyTimePrefs.getLong(context, "notify_time") >= interval;
    }
}
