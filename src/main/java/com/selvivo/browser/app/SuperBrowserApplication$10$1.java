package com.selvivo.browser.app;

import android.os.Bundle;

import unnamed.CrashEventListener;
import unnamed.StatsChannel;

/**
 * Sends crash reporter events to the stats channel named by the event's package name.
 */
final class SuperBrowserApplication$10$1 implements CrashEventListener {
    final SuperBrowserApplication$10 outer$1;

    SuperBrowserApplication$10$1(SuperBrowserApplication$10 crashConfig) {
        outer$1 = crashConfig;
    }

    @Override
    public final void onEvent(int eventId, String pkgName, Bundle bundle) {
        StatsChannel.get(pkgName, null, false).log(eventId, bundle);
    }
}
