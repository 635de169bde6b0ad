/*
 * Implements AlexListener by passing each event id and bundle to DaemonStats.log unchanged, with
 * no state.
 */
package com.selvivo.browser.app;

import android.os.Bundle;

import com.lachesis.common.AlexListener;

import unnamed.DaemonStats;

/**
 * Forwards daemon stats to DaemonStats.
 */
final class DaemonStatsForwarder implements AlexListener {
    @Override
    public final void log(int eventId, Bundle bundle) {
        DaemonStats.log(eventId, bundle);
    }
}
