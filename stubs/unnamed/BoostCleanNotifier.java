package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.selvivo.browser.R;

// Stand-in for the clean SDK's boost notifier: posts the boost-clean notification with the memory use; keeps the last result.
public final class BoostCleanNotifier {
    public static final int NOTIFICATION_ID = 11004;
    private static BoostCleanNotifier instance;
    public final Context context;
    public int lastResult;

    private BoostCleanNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BoostCleanNotifier getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BoostCleanNotifier(context);
        }
        return instance;
    }

    public void notifyResult(int result) {
        lastResult = result;
        int percent = (int) (MemoryStats.getUsageRatio(MemoryStats.getUsed(), MemoryStats.getTotal()) * 100);
        NotificationSupport.Builder builder = new NotificationSupport.Builder(context);
        builder.setSmallIcon(R.drawable.boost_clean_notify_icon);
        builder.setContentTitle(context.getString(R.string.boost_clean_notify_title, percent))
                .setContentText(context.getString(R.string.boost_clean_notify_text)).setAutoCancel();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }
}
