package com.selvivo.browser.app;

import android.os.Bundle;

import unnamed.NeptuneEventListener;
import unnamed.StatsChannel;

/**
 * Sends Neptune events to the stats channel named by the event's package name.
 */
final class SuperBrowserApplication$15$1 implements NeptuneEventListener {
    final SuperBrowserApplication$15 outer$1;

    SuperBrowserApplication$15$1(SuperBrowserApplication$15 neptuneConfig) {
        outer$1 = neptuneConfig;
    }

    @Override
    public final void onEvent(int eventId, String pkgName, Bundle bundle) {
        StatsChannel.get(pkgName, null, false).log(eventId, bundle);
    }
}
