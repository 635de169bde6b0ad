/*
 * Serves as BrowserNeptuneConfig's event listener. Each call looks up the channel afresh and logs
 * the event id and bundle unchanged.
 */
package com.selvivo.browser.app;

import android.os.Bundle;

import unnamed.NeptuneEventListener;
import unnamed.StatsChannel;

/**
 * Sends Neptune events to the stats channel named by the event's package name.
 */
final class NeptuneEventForwarder implements NeptuneEventListener {
    @Override
    public final void onEvent(int eventId, String pkgName, Bundle bundle) {
        StatsChannel.get(pkgName, null, false).log(eventId, bundle);
    }
}
