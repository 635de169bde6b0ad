/*
 * Runs before each test application starts. It stops a running ProcessKiller countdown, nulls
 * every static field listed in SINGLETONS through reflection, and then resets the remaining
 * statics directly. The countdown thread is read from the old ProcessKiller before the table
 * clears its instance, because after that the thread can no longer be reached.
 */
package unnamed;

import com.wasp.sdk.push.PushMessageManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric starts every test's application in one JVM, where statics outlive a test. Before
 * each application starts, this drops what a new process would not have yet: the singletons with
 * their context, database, threads and cached settings, a pending process-kill countdown, and
 * what the stand-ins keep. Registered in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    /**
     * Pairs of owner class and static field name, set by reflection. A renamed field makes
     * setStaticField throw at setup, which fails every test. CleanReceiverController is listed
     * twice so that both instance and appContext are cleared.
     */
    private static final Object[][] SINGLETONS = {
        {AppSettings.class, "sInstance"}, {SearchNotifyPrefs.class, "sInstance"},
        {DefaultBrowserPrompter.class, "sInstance"}, {PrivacyConfig.class, "sInstance"},
        {SearchEngineManager.class, "sInstance"}, {SearchEngines.class, "sInstance"},
        {SearchEngineConfig.class, "instance"}, {UrlConverter.class, "instance"},
        {AdBlockHosts.class, "instance"}, {AdBlockManager.class, "instance"},
        {BrowserDataManager.class, "instance"}, {BrowserDatabaseHelper.class, "instance"},
        {DownloadDatabaseHelper.class, "instance"}, {SavedPageDatabaseHelper.class, "instance"},
        {HomeNewsManager.class, "instance"}, {TopSiteListMerger.class, "sInstance"},
        {HomepageDataManager.class, "instance"}, {CleanReceiverController.class, "instance"},
        {CleanReceiverController.class, "appContext"}, {ScreenReceiverManager.class, "instance"},
        {LocationController.class, "instance"}, {ProcessKiller.class, "instance"},
    };

    @Override
    public void onSetupApplicationState() {
        // Null when no ProcessKiller was created in the previous run, in which case there is no
        // thread to stop.
        Object killer = ReflectionHelpers.getStaticField(ProcessKiller.class, "instance");
        Thread countdown = killer == null ? null : ReflectionHelpers.<Thread>getField(killer, "keeperThread");
        if (countdown != null) {
            // Interrupted so the previous run's countdown does not carry on into the next test.
            countdown.interrupt();
        }
        for (Object[] singleton : SINGLETONS) {
            ReflectionHelpers.setStaticField((Class<?>) singleton[0], (String) singleton[1], null);
        }
        // Fields reachable directly are reset without reflection, and counters, host sets, flags
        // and config maps go back to empty or false.
        TopSiteManager.sInstance = null;
        HomeVideoManager.instance = null;
        DownloadMonitor.instance = null;
        NewUserSpreeDialog.instance = null;
        BrowserDataManager.searchCount = 0;
        AdBlockHosts.hosts.clear();
        CursorUtils.processName = null;
        SplashWindowHelper.splashShown = false;
        SpreeUtils.shownOn = null;
        UnlockScene.context = null;
        UnlockScene.checker = null;
        ConfigValues.clear();
        Providers.configProvider = null;
        Providers.deviceProvider = null;
        Providers.networkProvider = null;
        // getInstance is called and only its receiver and handler are cleared; the instance itself
        // is kept.
        PushMessageManager push = PushMessageManager.getInstance();
        push.receiver = null;
        push.handler = null;
    }
}
