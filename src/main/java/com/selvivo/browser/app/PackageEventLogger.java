/*
 * Receives package events and logs each bundle to a stats channel chosen by the package name, so
 * events from different packages land in separate channels.
 */
package com.selvivo.browser.app;

import android.os.Bundle;

import unnamed.PackageListener;
import unnamed.StatsChannel;

final class PackageEventLogger implements PackageListener {
    /**
     * Logs the event on the channel named by the package, under one fixed event id.
     */
    @Override
    public final void onEvent(String packageName, Bundle bundle) {
        StatsChannel.get(packageName, null, false).log(67247477, bundle);
    }
}
