/*
 * Holds a Context and a main-looper Handler; only a message whose what is 4 does anything, and it
 * restarts SuperBrowserActivity in a fresh task.
 */
package com.selvivo.browser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvivo.browser.main.SuperBrowserActivity;

/**
 * CoreService's receiver of screen, media and local events; its handler restarts the main screen
 * (message 4).
 */
public class BrowserOperator extends BroadcastReceiver {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                Intent intent = new Intent(context, SuperBrowserActivity.class);
                // NEW_TASK is needed because context may not be an activity; CLEAR_TASK drops the
                // task's existing activities, so the main screen starts alone.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        }
    };

    public BrowserOperator(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
