/*
 * Turns each core event into one ActionStats increment under the same id, using the context the
 * core passes in.
 */
package com.selvivo.browser.app;

import android.content.Context;

import unnamed.ActionStats;
import unnamed.CoreStatsListener;

/**
 * Logs each core event with a count of 1.
 */
final class CoreStatsLogger implements CoreStatsListener {
    @Override
    public final void onEvent(Context context, int eventId) {
        ActionStats.log(context, eventId, 1);
    }
}
