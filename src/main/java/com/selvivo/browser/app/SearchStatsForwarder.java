/*
 * Used as the search SDK's stats listener in SearchSdkInitTask. Each event id and bundle reach
 * AnalyticsReporter unchanged.
 */
package com.selvivo.browser.app;

import android.os.Bundle;

import unnamed.AnalyticsReporter;
import unnamed.SearchStatsListener;

/**
 * Forwards search SDK events to AnalyticsReporter as bundle events.
 */
final class SearchStatsForwarder implements SearchStatsListener {
    @Override
    public final void onEvent(int eventId, Bundle bundle) {
        AnalyticsReporter.logBundleEvent(eventId, bundle);
    }
}
