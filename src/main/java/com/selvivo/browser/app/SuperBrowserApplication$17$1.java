package com.selvivo.browser.app;

import android.os.Bundle;

import unnamed.AnalyticsReporter;
import unnamed.SearchStatsListener;

/**
 * Forwards search SDK events to AnalyticsReporter as bundle events.
 */
final class SuperBrowserApplication$17$1 implements SearchStatsListener {
    final SuperBrowserApplication$17 outer$1;

    SuperBrowserApplication$17$1(SuperBrowserApplication$17 task) {
        outer$1 = task;
    }

    @Override
    public final void onEvent(int eventId, Bundle bundle) {
        AnalyticsReporter.logBundleEvent(eventId, bundle);
    }
}
