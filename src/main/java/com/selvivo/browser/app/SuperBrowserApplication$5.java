package com.selvivo.browser.app;

import android.content.Context;

import unnamed.ActionStats;
import unnamed.PrivacyStatsListener;

/**
 * Logs each privacy event with a count of 1.
 */
final class SuperBrowserApplication$5 implements PrivacyStatsListener {
    final SuperBrowserApplication outer$0;

    SuperBrowserApplication$5(SuperBrowserApplication application) {
        outer$0 = application;
    }

    @Override
    public final void onEvent(Context context, int eventId) {
        ActionStats.log(context, eventId, 1);
    }
}
