/*
 * Gives the minimum time between download dialogs. The value is read from DownloadConfig on every
 * call, so a config change applies to the next check.
 */
package com.selvivo.browser.app;

import java.util.concurrent.TimeUnit;

import unnamed.DownloadConfig;
import unnamed.DownloadDialogPolicy;

final class DownloadDialogIntervalPolicy extends DownloadDialogPolicy {
    @Override
    public final long getMinIntervalMillis() {
        // The config value is in seconds and is converted to milliseconds. The default of 4 hours
        // is 14400 s, or 14,400,000 ms.
        return DownloadConfig.getInstance(SuperBrowserApplication.appContext)
                .getLong("xal.download.dialog.popup.min.interval.in.s", TimeUnit.HOURS.toSeconds(4L)) * 1000L;
    }
}
