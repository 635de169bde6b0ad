/*
 * Bundles a close-system-dialogs filter with a receiver that reads the broadcast's reason extra
 * and calls the listener for home or recent apps; the owner registers receiver with filter itself.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hears the home and recent-apps keys through the system's close-dialogs broadcast.
 */
public final class SystemKeyReceiver {
    public interface Listener {
        void onHomePressed();

        void onRecentAppsPressed();
    }

    public Context context;
    public Listener listener;
    public final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Broadcasts with no reason, or arriving while no listener is set, are dropped.
            if (listener == null || reason == null) {
                return;
            }
            // Any other reason is ignored.
            if (reason.equals("homekey")) {
                listener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                listener.onRecentAppsPressed();
            }
        }
    };

    public SystemKeyReceiver(Context context) {
        this.context = context;
    }
}
