package com.wasp.sdk.push;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.PushMessageHandler;

// Stand-in for the push SDK's dispatch handler: hands a message to the handler of its command.
public final class PushMessageManager$2 extends Handler {
    private final PushMessageManager manager;

    public PushMessageManager$2(PushMessageManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle extras = (Bundle) msg.obj;
        if (extras == null) {
            return;
        }
        PushMessageHandler handler = manager.handlers.get(extras.getString("command"));
        if (handler != null) {
            handler.onMessage(manager.getContext(), extras.getString("message"));
        }
    }
}
