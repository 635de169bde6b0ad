package com.wasp.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.PushMessageHandler;
import unnamed.PushProtocol;

// Stand-in for the push SDK's manager: keeps the client and handlers it is given; a received message goes to its command's handler.
public class PushMessageManager {
    private static final PushMessageManager instance = new PushMessageManager();
    public Context context;
    public PushProtocol protocol;
    public PushReceiver receiver;
    public Handler handler;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Map<String, PushMessageHandler> handlers = new HashMap<>();
    private final Config config = new Config();

    public static PushMessageManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public Config getConfig() {
        return config;
    }

    public class Config {
        public String getAppId() {
            return protocol != null ? protocol.getProductId() : null;
        }
    }

    /** Takes the SDK's in-app broadcasts: a message carries "command" and "message" extras. */
    public class PushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.wasp.push.onreceivemsg".equals(intent.getAction()) && handler != null) {
                handler.obtainMessage(1, intent.getExtras()).sendToTarget();
            }
        }
    }
}
