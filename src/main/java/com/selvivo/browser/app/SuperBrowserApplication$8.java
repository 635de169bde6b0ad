package com.selvivo.browser.app;

import android.content.Context;

import unnamed.ActionStats;
import unnamed.CoreStatsListener;

/**
 * Logs each core event with a count of 1.
 */
final class SuperBrowserApplication$8 implements CoreStatsListener {
    final SuperBrowserApplication outer$0;

    SuperBrowserApplication$8(SuperBrowserApplication application) {
        outer$0 = application;
    }

    @Override
    public final void onEvent(Context context, int eventId) {
        ActionStats.log(context, eventId, 1);
    }
}
