/*
 * Adds no filtering, batching or state of its own. The event id and bundle reach AdStats
 * unchanged, on the caller's thread.
 */
package com.selvivo.browser.app;

import android.os.Bundle;

import unnamed.AdEventDispatcher;
import unnamed.AdStats;

/**
 * Forwards ad events. Realtime events go to logRealtime; all others go to the regular log.
 */
final class AdEventForwarder implements AdEventDispatcher.Listener {
    @Override
    public final void onEvent(int eventId, Bundle extra) {
        AdStats.log(eventId, extra);
    }

    @Override
    public final void onRealtimeEvent(int eventId, Bundle extra) {
        AdStats.logRealtime(eventId, extra);
    }
}
