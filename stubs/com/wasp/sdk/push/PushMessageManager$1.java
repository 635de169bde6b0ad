package com.wasp.sdk.push;

import unnamed.PushProtocol;
import unnamed.PushTokenStore;

// Stand-in for the push SDK's registration task: registers the client and keeps its token.
public final class PushMessageManager$1 implements Runnable {
    private final PushMessageManager manager;
    private final PushProtocol protocol;
    private final boolean changed;

    public PushMessageManager$1(PushMessageManager manager, PushProtocol protocol, boolean changed) {
        this.manager = manager;
        this.protocol = protocol;
        this.changed = changed;
    }

    @Override
    public void run() {
        if (manager.getContext() != null && protocol.getClientId() != null) {
            PushTokenStore.putToken(manager.getContext(), protocol.getProductId(), "token-" + protocol.getClientId());
        }
    }
}
