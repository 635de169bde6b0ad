/*
 * Used for privacy events. Each event becomes one ActionStats increment under the same id, with
 * the caller's context.
 */
package com.selvivo.browser.app;

import android.content.Context;

import unnamed.ActionStats;
import unnamed.PrivacyStatsListener;

/**
 * Logs each privacy event with a count of 1.
 */
final class PrivacyStatsLogger implements PrivacyStatsListener {
    @Override
    public final void onEvent(Context context, int eventId) {
        ActionStats.log(context, eventId, 1);
    }
}
