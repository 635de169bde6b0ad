package com.selvivo.browser.app;

import android.os.Bundle;

import unnamed.NeptuneConfig;
import unnamed.NeptuneDelegate;
import unnamed.NeptuneDelegateFactory;
import unnamed.NeptuneEventListener;
import unnamed.ServerConfig;
import unnamed.StatsChannel;

/**
 * Neptune remote config, created with the ":core" process name. getExtra always returns null.
 */
final class BrowserNeptuneConfig extends NeptuneConfig {
    BrowserNeptuneConfig(String processName) {
        super(processName);
    }

    @Override
    protected final NeptuneEventListener createEventListener() {
        return new NeptuneEventForwarder();
    }

    @Override
    public final String getVersionName() {
        return "1.0.5.1001";
    }

    @Override
    public final String getExtra() {
        return null;
    }

    @Override
    public final ServerConfig getServerConfig() {
        // Base URLs for two hosts, then three request paths.
        return new ServerConfig("http://r.server.example", "http://u.server.example", "/v1/r/ra", "/v2/c/u", "/v2/f/u");

    }

    @Override
    protected final NeptuneDelegate createDelegate() {
        return NeptuneDelegateFactory.create();
    }

    /**
     * Sends Neptune events to the stats channel named by the event's package name.
     */
    private static final class NeptuneEventForwarder implements NeptuneEventListener {
        @Override
        public final void onEvent(int eventId, String pkgName, Bundle bundle) {
            StatsChannel.get(pkgName, null, false).log(eventId, bundle);
        }
    }
}
