/*
 * Configures the Neptune remote config module for the given process. It provides a fixed version
 * name and server addresses, a NeptuneEventForwarder for its events, and a delegate from
 * NeptuneDelegateFactory. The create methods build new objects on each call.
 */
package com.selvivo.browser.app;


import unnamed.NeptuneConfig;
import unnamed.NeptuneDelegate;
import unnamed.NeptuneDelegateFactory;
import unnamed.NeptuneEventListener;
import unnamed.ServerConfig;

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
        // A fixed string, independent of the ClientInfo.getVersion used elsewhere.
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
}
