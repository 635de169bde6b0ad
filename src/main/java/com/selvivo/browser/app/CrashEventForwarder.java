/*
 * Serves as BrowserCrashConfig's event listener. Each event is logged with its own id and bundle,
 * and the channel is looked up on every call.
 */
package com.selvivo.browser.app;

import android.os.Bundle;

import unnamed.CrashEventListener;
import unnamed.StatsChannel;

/**
 * Sends crash reporter events to the stats channel named by the event's package name.
 */
final class CrashEventForwarder implements CrashEventListener {
    @Override
    public final void onEvent(int eventId, String pkgName, Bundle bundle) {
        StatsChannel.get(pkgName, null, false).log(eventId, bundle);
    }
}
