/*
 * Answers the core module's ConfigProvider questions by passing each one to ClientInfo with the
 * application context. The only exception is the signature, which comes from Lausanne. Nothing is
 * cached.
 */
package com.selvivo.browser.app;

import java.util.List;

import org.lausanne.Lausanne;

import unnamed.ClientInfo;
import unnamed.ConfigProvider;

/**
 * Supplies client identity to the core module: tags, app id, channel, signature hash and version.
 * All of them are read on every call.
 */
final class ClientInfoProvider implements ConfigProvider {
    @Override
    public final List<String> getTags() {
        // SuperBrowserApplication.appContext must already be set before any of these getters is
        // called.
        return ClientInfo.getTags(SuperBrowserApplication.appContext);
    }

    @Override
    public final String getAppId() {
        return ClientInfo.getAppId(SuperBrowserApplication.appContext);
    }

    @Override
    public final String getChannel() {
        return ClientInfo.getChannel(SuperBrowserApplication.appContext);
    }

    @Override
    public final byte[] getSignature() {
        return Lausanne.getInstance().getSignatureHash();
    }

    @Override
    public final String getVersion() {
        return ClientInfo.getVersion(SuperBrowserApplication.appContext);
    }
}
