package com.selvivo.browser.app;

import android.os.Bundle;

import com.lachesis.common.AlexListener;

import unnamed.DaemonStats;

/**
 * Forwards daemon stats to DaemonStats.
 */
final class SuperBrowserApplication$2 implements AlexListener {
    final SuperBrowserApplication outer$0;

    SuperBrowserApplication$2(SuperBrowserApplication application) {
        outer$0 = application;
    }

    @Override
    public final void log(int eventId, Bundle bundle) {
        DaemonStats.log(eventId, bundle);
    }
}
