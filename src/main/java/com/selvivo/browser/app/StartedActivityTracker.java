/*
 * Registered as activity lifecycle callbacks. It records each started activity's class name in the
 * application's pendingPackages and removes it on stop, then asks SuperBrowserApplication to
 * refresh debug mode. Only start and stop are handled; the other callbacks do nothing.
 */
package com.selvivo.browser.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the names of the started activities in pendingPackages; when one stops, debug mode is set
 * again unless others are still started and debug follows the system.
 */
final class StartedActivityTracker implements Application.ActivityLifecycleCallbacks {
    final SuperBrowserApplication application;

    StartedActivityTracker(SuperBrowserApplication application) {
        this.application = application;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        application.pendingPackages.add(activity.getClass().getName());
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // The name is removed before refreshDebugMode runs, so the refresh sees the collection
        // without the stopped activity.
        application.pendingPackages.remove(activity.getClass().getName());
        SuperBrowserApplication.refreshDebugMode(application);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
