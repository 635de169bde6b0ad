/*
 * Checks that application start-up sets up different modules depending on the process it runs in.
 * bootIn() resets every static that start-up writes and reruns onCreate() under a new process
 * name, so a null or non-null value afterwards reflects that boot alone. coreServiceStarted()
 * consumes the recorded service starts while it searches, so each test calls it only once.
 */
package com.selvivo.browser.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.service.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.neptune.extention.PlanetNeptune;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import unnamed.CleanReceiverController;
import unnamed.CrashReporter;
import unnamed.CursorUtils;
import unnamed.NewsModule;
import unnamed.NewsStatsManager;
import unnamed.PrivacyAgreement;
import unnamed.Providers;
import unnamed.UnlockScene;

@RunWith(RobolectricTestRunner.class)
public class SuperBrowserApplicationTest {
    private final SuperBrowserApplication app = (SuperBrowserApplication) RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    /** Starts the app again as Android would in the named process. */
    private void bootIn(String processName) {
        CursorUtils.processName = processName;
        // Services started by Robolectric's own boot are dropped, so only this boot's starts are
        // seen.
        shadowApp.clearStartedServices();
        PlanetNeptune.config = null;
        NewsModule.application = null;
        UnlockScene.checker = null;
        CrashReporter.config = null;
        PrivacyAgreement.callback = null;
        app.onCreate();
    }

    private boolean coreServiceStarted() {
        Intent intent;
        // getNextStartedService removes each intent it returns, so a later call sees only starts
        // that were not yet read.
        while ((intent = shadowApp.getNextStartedService()) != null) {
            if (CoreService.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Robolectric has booted the app in the main process ("com.superunit.browser"). */
    @Test
    public void mainProcessStartsCoreServiceAndSetsUpSharedModules() {
        assertTrue(coreServiceStarted());
        assertSame(app, SuperBrowserApplication.appContext);
        assertNotNull(CrashReporter.config);
        assertNotNull(PrivacyAgreement.callback);
        // Neptune is set up for the ":core" process from every process.
        assertEquals("com.superunit.browser:core", PlanetNeptune.config.processName);
        // Only the ':core' boot sets the unlock checker, as the next test shows.
        assertNull(UnlockScene.checker);
    }

    @Test
    public void coreProcessStartsCoreServiceDaemonsAndScreenReceiver() {
        bootIn("com.superunit.browser:core");
        assertTrue(coreServiceStarted());
        assertNotNull(UnlockScene.checker);
        assertTrue(CleanReceiverController.getInstance(app).coreProcess);
        boolean screenReceiver = false;
        for (ShadowApplication.Wrapper w : shadowApp.getRegisteredReceivers()) {
            // A match needs both the controller's own screen-on receiver and a filter with
            // ACTION_SCREEN_ON; |= keeps the result true once any registration matches.
            screenReceiver |= w.broadcastReceiver == CleanReceiverController.getInstance(app).screenOnReceiver
                    && w.intentFilter.hasAction(Intent.ACTION_SCREEN_ON);
        }
        assertTrue(screenReceiver);

        // The device provider set up here opens the main screen.
        Providers.deviceProvider.launch();
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(SuperBrowserActivity.class.getName(), started.getComponent().getClassName());
        // The launch must carry FLAG_ACTIVITY_NEW_TASK, which Android requires when the starting
        // context is not an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void newsProcessSetsUpNewsModulesWithoutCoreService() {
        bootIn("com.superunit.browser:news");
        assertSame(app, NewsModule.application);
        assertNotNull(NewsStatsManager.getInstance().statsListener);
        assertFalse(coreServiceStarted());
        assertNull(UnlockScene.checker);
    }

    @Test
    public void crashProcessStopsEarly() {
        bootIn("com.superunit.browser:crash");
        assertNotNull(PrivacyAgreement.callback);
        assertNull(CrashReporter.config);
        // Nothing past the privacy callback is set up: crash reporting and PlanetNeptune stay at
        // the nulls that bootIn left.
        assertNull(PlanetNeptune.config);
        assertFalse(coreServiceStarted());
    }
}
