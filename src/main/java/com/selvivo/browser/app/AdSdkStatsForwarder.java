/*
 * Relays ad SDK callbacks to AdStats. Ordinary events keep their own id and go to the regular log,
 * while reports carry no id of their own and are logged in realtime.
 */
package com.selvivo.browser.app;

import android.os.Bundle;

import unnamed.AdSdkStats;
import unnamed.AdStats;

final class AdSdkStatsForwarder implements AdSdkStats.Listener {
    @Override
    public final void onEvent(int eventId, Bundle extra) {
        AdStats.log(eventId, extra);
    }

    /**
     * Every report is sent realtime under the same fixed event id.
     */
    @Override
    public final void onReport(Bundle bundle) {
        AdStats.logRealtime(67245685, bundle);
    }
}
