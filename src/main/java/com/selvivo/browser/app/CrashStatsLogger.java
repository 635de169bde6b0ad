/*
 * Counts crashes in ActionStats, with one event per crash and another per handled crash, using the
 * application context.
 */
package com.selvivo.browser.app;

import unnamed.ActionStats;
import unnamed.CrashListener;

final class CrashStatsLogger implements CrashListener {
    @Override
    public final boolean onCrash() {
        // The stats call is wrapped so it cannot throw inside crash handling. Crashes and handled
        // crashes use separate event ids.
        try {
            ActionStats.log(SuperBrowserApplication.appContext, 11731, 1);
        } catch (Exception ignored) {
        }
        // Always returns false, and that value goes back to the crash reporter.
        return false;

    }

    @Override
    public final void onCrashHandled() {
        try {
            ActionStats.log(SuperBrowserApplication.appContext, 11732, 1);
        }catch (Exception ignored){
        }
    }
}
