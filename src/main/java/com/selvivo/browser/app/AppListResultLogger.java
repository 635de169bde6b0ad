/*
 * Receives app list results and logs each bundle as it is. The channel and event id are fixed, so
 * nothing in the bundle chooses them.
 */
package com.selvivo.browser.app;

import android.os.Bundle;

import unnamed.AppListListener;
import unnamed.StatsChannel;

final class AppListResultLogger implements AppListListener {
    /**
     * Every result is logged on the "default" channel under one fixed event id.
     */
    @Override
    public final void onResult(Bundle bundle) {
        StatsChannel.get("default", null, false).log(67295349, bundle);
    }
}
