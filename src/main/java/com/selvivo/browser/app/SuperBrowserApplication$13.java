package com.selvivo.browser.app;

import android.os.Bundle;

import unnamed.AdEventDispatcher;
import unnamed.AdStats;

/**
 * Forwards ad events. Realtime events go to logRealtime; all others go to the regular log.
 */
final class SuperBrowserApplication$13 implements AdEventDispatcher.Listener {
    final SuperBrowserApplication outer$0;

    SuperBrowserApplication$13(SuperBrowserApplication application) {
        outer$0 = application;
    }

    @Override
    public final void onEvent(int eventId, Bundle extra) {
        AdStats.log(eventId, extra);
    }

    @Override
    public final void onRealtimeEvent(int eventId, Bundle extra) {
        AdStats.logRealtime(eventId, extra);
    }
}
