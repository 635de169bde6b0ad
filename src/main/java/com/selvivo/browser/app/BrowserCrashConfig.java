/*
 * Supplies the crash reporter's settings. The superclass takes the application and names, while
 * the overrides answer at call time with an upload url from UrlConfig, client info, and a
 * CrashEventForwarder that routes crash events into stats channels. Every override reads
 * SuperBrowserApplication.appContext, so that field must be set before the crash reporter asks.
 */
package com.selvivo.browser.app;

import android.app.Application;

import unnamed.ClientInfo;
import unnamed.CrashConfig;
import unnamed.CrashEventListener;
import unnamed.UrlConfig;

/**
 * Crash reporting config. Version and app id come from ClientInfo at call time, not from the
 * version string given to the constructor.
 */
final class BrowserCrashConfig extends CrashConfig {
    BrowserCrashConfig(Application application, String appName, String version, String product) {
        super(application, appName, version, product);
    }

    @Override
    protected final String getUploadUrl() {
        // currentTimeMillis % 2 + 1 gives 1 or 2, so requests alternate between
        // "crash.upload.url1" and "crash.upload.url2". For example, 1001 ms gives url2.
        return UrlConfig.getInstance(SuperBrowserApplication.appContext)
                .get("crash.upload.url" + (System.currentTimeMillis() % 2L + 1L));
    }

    @Override
    public final String getVersion() {
        return ClientInfo.getVersion(SuperBrowserApplication.appContext);
    }

    @Override
    public final String getAppId() {
        return ClientInfo.getAppId(SuperBrowserApplication.appContext);
    }

    @Override
    protected final CrashEventListener createEventListener() {
        // A new forwarder is created on each call. It keeps no state, so any instance behaves the
        // same.
        return new CrashEventForwarder();
    }
}
