/*
 * Holds one app-wide receiver that forwards screen-on broadcasts to whatever callback is set. The
 * owner registers receiver and sets callback itself, and every other broadcast passes through
 * unanswered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The screen on/off receiver the main screen registers while the locker is on; screen-on tells
 * the screen's callback.
 */
public final class ScreenReceiverManager {
    private static ScreenReceiverManager instance;
    public Context context;
    /**
     * Read on every delivery, so setting it to null silences the receiver without unregistering
     * it.
     */
    public ScreenCallback callback;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && callback != null) {
                callback.onTrigger();
            }
        }
    };

    private ScreenReceiverManager(Context context) {
        // The application context outlives any activity that asked for the instance.
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenReceiverManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenReceiverManager(context);
        }
        return instance;
    }
}
