/*
 * Hosts the browser's main screen. onCreate builds a BrowserController and a ScreenInfo UI, hands
 * the UI to the controller and its helpers, and then forwards lifecycle, key, touch, menu,
 * activity-result and permission callbacks to them. The controller holds the shared state, and
 * nearly every entry point checks mainController for null because onDestroy clears both fields
 * while delayed notification runnables may still fire. onStart and onStop bracket a timed usage
 * session through sessionStartTime and the persisted last stop time. Incoming intents pass through
 * handleIntent for notification actions, and new intents are also routed to tabs by onNewIntent.
 */
package com.selvivo.browser.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.augeapps.guide.LockerFullScreenGuideActivity;
import com.augeapps.guide.TransparentGuideActivity;
import com.bumptech.glide.Glide;
import com.selvivo.browser.R;
import com.selvivo.browser.app.ProcessBaseActivity;
import com.selvivo.browser.download_v2.DownloadController;
import com.selvivo.browser.service.CoreService;
import com.selvivo.browser.settings.SetDefaultBrowserActivity;
import com.selvivo.browser.settings.SettingsActivity;
import com.selvivo.nativenews.activity.NewsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.neptune.extention.PlanetNeptune;
import org.njord.account.core.data.NjordAccountReceiver;

import tercel.org.windbell.controller.WindBellController;
import tercel.org.windbell.view.WindBellContainerView;
import tercel.org.windbell.view.WindbellView;

import unnamed.EventLogger;
import unnamed.AdBlockHosts;
import unnamed.AdBlockManager;
import unnamed.AnalyticsReporter;
import unnamed.BrowserCallback;
import unnamed.DownloadDialog;
import unnamed.BookmarkObserver;
import unnamed.BookmarkNode;
import unnamed.GuidePopup;
import unnamed.GuidePopupController;
import unnamed.BrowserDataManager;
import unnamed.BrowserUi;
import unnamed.BrowserController;
import unnamed.ScreenInfo;
import unnamed.BrowserTab;
import unnamed.TabManager;
import unnamed.FileChooserHandler;
import unnamed.SearchNotifyPrefs;
import unnamed.SystemKeyReceiver;
import unnamed.CheckAddressDataManager;
import unnamed.SACController;
import unnamed.PrefsUtils;
import unnamed.AppSettings;
import unnamed.ActionStats;
import unnamed.DefaultBrowserUtils;
import unnamed.DensityUtils;
import unnamed.PageView;
import unnamed.SearchEngines;
import unnamed.UrlConverter;
import unnamed.VoiceSearchHelper;
import unnamed.GuidePrefs;
import unnamed.LockerConfig;
import unnamed.WindBellObservable;
import unnamed.SpUtils;
import unnamed.BackgroundExecutor;
import unnamed.NotificationActionListener;
import unnamed.NotificationActionDispatcher;
import unnamed.LocationHelper;
import unnamed.LocationController;
import unnamed.BitmapUtils;
import unnamed.WindBellProvider;
import unnamed.ScreenReceiverManager;
import unnamed.DownloadPathHelper;
import unnamed.DownloadDirUtils;
import unnamed.ForceZoomScripts;
import unnamed.HotwordPreloader;
import unnamed.DownloadImporter;
import unnamed.NewUserSpreeDialog;
import unnamed.ConfigList;
import unnamed.ConfigRequest;
import unnamed.FlatConfigLoader;
import unnamed.TaskExecutor;
import unnamed.SplashImageTarget;
import unnamed.SplashShownSaveCallback;
import unnamed.SplashWindowHelper;
import unnamed.SplashWindowSaveCallback;

/**
 * Implements the browser callback, page-view listener and wind-bell provider interfaces; the
 * implementations below mostly forward to mainView or mainController and do nothing once those are
 * cleared.
 */
public class SuperBrowserActivity extends ProcessBaseActivity implements
        BrowserCallback, PageView.Listener, WindBellProvider {
    /**
     * Application context, set first in onCreate. Settings, preferences, background tasks and
     * receiver registration all read it afterwards, so it must be assigned before any of them run.
     */
    Context appContext;
    private BrowserUi mainView;
    private BrowserController mainController;
    private SystemKeyReceiver systemKeyReceiver;
    /**
     * Wall-clock start of the current visible session. 0 means no session is open: onStart opens
     * one only when it sees 0, and onStop sets it back to 0 after logging.
     */
    private long sessionStartTime;
    /**
     * Gap between the previous stop and this session's start, set to 0 when negative or longer
     * than a week; onStop sends it along with the session length.
     */
    private long sessionDuration;
    /**
     * True until the window first gains focus; it guards the one-time setup in
     * onWindowFocusChanged so that later focus changes do nothing.
     */
    private boolean firstFocus = true;
    private Bundle savedState;
    /**
     * Set by the system-key listener when home or recent apps is pressed. onStop reads it to
     * decide whether to start the statistics service, and both onResume and onStop reset it to
     * false.
     */
    boolean homeOrRecentsPressed = false;

    /**
     * Account events make the controller refresh its account-dependent state on login, logout and
     * update; token expiry only runs the base handling. Registered in onCreate and unregistered at
     * the end of onDestroy.
     */
    private NjordAccountReceiver accountReceiver = new NjordAccountReceiver() {
        @Override
        protected final void onLogin() {
            super.onLogin();
            // The null check covers account events that arrive after onDestroy has cleared the
            // controller.
            if (mainController != null) {
                mainController.onAccountChanged();
            }
        }

        @Override
        protected final void onLogout() {
            super.onLogout();
            if (mainController != null) {
                mainController.onAccountChanged();
            }
        }

        @Override
        protected final void onAccountUpdate() {
            super.onAccountUpdate();
            if (mainController != null) {
                mainController.onAccountChanged();
            }
        }

        @Override
        protected final void onTokenExpired() {
            super.onTokenExpired();
        }
    };

    /**
     * Order matters here: the controller must exist before ScreenInfo is built around it, the UI
     * must be handed back to the controller and its helpers before tabs are created, and intent
     * extras are parsed before tabs are restored or initialised.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        // One-time first-launch branch. It clears the flag both in memory and in preferences,
        // stamps the weather config update time with now, and runs the new-user check; later
        // launches read false and skip it.
        if (AppSettings.getInstance(appContext).firstEnterMainActivity) {
            AppSettings appSettings = AppSettings.getInstance(appContext);
            appSettings.firstEnterMainActivity = false;
            PrefsUtils.putBoolean(appSettings.context, "sp_key_first_enter_main_activity", false);
            AppSettings weatherSettings = AppSettings.getInstance(appContext);
            long currentTime = System.currentTimeMillis();
            weatherSettings.weatherConfigUpdateTime = currentTime;
            PrefsUtils.putLong(weatherSettings.context, "sp_key_mahalo_weather_config_update_time", currentTime);
            NewUserSpreeDialog.getInstance(this).checkNewUser();
        }
        // The splash config is requested off the main thread; the first item with a link names the
        // splash image, whose file name is kept once it is ready. The first one in the process marks
        // the splash shown; later ones only renew the window's file.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null list ends the loop at once, so nothing is loaded and no splash file
                // changes.
                ConfigList list = (ConfigList) new FlatConfigLoader(appContext).load(new ConfigRequest(appContext));
                for (int i = 0; list != null && i < list.getLength(); i++) {
                    if (list.getItem(i).getLinkCount() > 0) {
                        final String splashUrl = list.getItem(i).getLink(0);
                        // The last path segment of the link becomes the stored file name; for
                        // example, a link ending in /img/s1.png gives s1.png.
                        final String splashFile = Uri.parse(splashUrl).getLastPathSegment();
                        // Glide's into() must be called on the main thread, so the load is posted
                        // back from the executor thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(appContext).load(splashUrl).into(new SplashImageTarget(SplashWindowHelper.splashShown
                                        ? new SplashWindowSaveCallback(appContext, splashFile) : new SplashShownSaveCallback(appContext, splashFile)));
                            }
                        });
                        // Returning after the first item that has a link means at most one splash
                        // image is loaded per launch.
                        return;
                    }
                }
            }
        });

        savedState = savedInstanceState;

        boolean ctgLocker = AppSettings.getInstance(appContext).ctgLocker;
        long lastUpdate = PrefsUtils.getLong(appContext, "sp_key_last_update_time");
        // A stored 0 means the key was never written, which is the first run after install. Now is
        // then used both as the install time for home ads and as the last update time, so later
        // launches read a non-zero value and skip this block.
        if (lastUpdate == 0) {
            lastUpdate = System.currentTimeMillis();

            AppSettings appSettings = AppSettings.getInstance(appContext);
            appSettings.installTimeForHomeAd = lastUpdate;
            PrefsUtils.putLong(appSettings.context, "install_time_for_home_ad", lastUpdate);
            PrefsUtils.putLong(appContext, "sp_key_last_update_time", lastUpdate);
        }

        // The controller gets true only for a fresh start and ScreenInfo gets the opposite flag,
        // so both agree on whether state is being restored. ctgLocker is passed to both.
        mainController = new BrowserController(SuperBrowserActivity.this, savedInstanceState == null, ctgLocker);
        mainView = new ScreenInfo(this, mainController, savedInstanceState != null, ctgLocker);
        // hand the UI to the controller and its helpers
        mainController.ui = mainView;
        // tabManager and downloadController can be null, so each is wired only when present.
        if (mainController.tabManager != null) {
            mainController.tabManager.ui = mainView;
        }
        if (mainController.downloadController != null) {
            mainController.downloadController.ui = mainView;
        }
        // Notification actions are handled before any tab exists. The actions that touch the
        // controller run 500 ms later through a Handler, after this method has returned.
        handleIntent(getIntent());
        Bundle state = null;
        // A failure while reading the extra leaves state null, and the launch continues.
        try {
            state = getIntent().getBundleExtra("state");
        } catch (Exception e) {
        }
        // A bundle passed in the intent under "state" is used only when the system supplied none;
        // a system bundle always wins.
        if (state != null && savedInstanceState == null) {
            savedInstanceState = state;
        }
        Intent intent = getIntent();
        // Fast resume needs both a state manager and a browser_state.parcel file in the app's
        // files directory.
        boolean isFastResumeAvailable = mainController.stateManager != null
                && new File(mainController.stateManager.appContext.getFilesDir(), "browser_state.parcel").exists();
        // clickLockerNews is static, so the value from this intent stays on the class until the
        // next intent overwrites it, as onNewIntent does.
        BrowserController.clickLockerNews = intent.getBooleanExtra("extra_click_locker_news", false);
        String url = mainController.getUrlFromIntent(intent);
        mainController.parseIntentExtras(intent);
        // Restoring the last pages from the parcel needs all three of these: a state manager, the
        // file, and the user's restore setting. In any other case, tabs are built from the saved
        // bundle, the intent and the URL taken from it.
        if (mainController.stateManager != null && isFastResumeAvailable
                && AppSettings.getInstance(mainController.context).restoreLastWebpages) {
            mainController.stateManager.handleIntent(intent);
        }
        else {
            mainController.initTabs(savedInstanceState, intent, url);
        }

        ActionStats.record(appContext, 11151, 1);

        NjordAccountReceiver.register(appContext, accountReceiver);
        ScreenReceiverManager screenReceiverManager = ScreenReceiverManager.getInstance(appContext);
        // The screen on/off receiver is registered only when the locker is enabled; onDestroy
        // repeats the same check before it unregisters. Registration errors are ignored.
        if (screenReceiverManager.context != null
                && LockerConfig.getInstance(screenReceiverManager.context).isLockerEnabled()) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                screenReceiverManager.context.registerReceiver(screenReceiverManager.receiver, filter);
            } catch (Exception e) {
            }
        }

        if (SearchNotifyPrefs.getInstance(appContext).isEnabled()) {
            // On API 24 and 25 the search notification setting is applied as false; every other
            // version applies true. Nothing happens when the feature is disabled.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N ||
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                SearchNotifyPrefs.getInstance(appContext).applySetting(false);
            } else {
                SearchNotifyPrefs.getInstance(appContext).applySetting(true);
            }
        }

        LocationController locationController = LocationController.getInstance(appContext);
        if (locationController.helper != null) {
            LocationHelper locationHelper = locationController.helper;
            locationHelper.locationManager =
                    (LocationManager) locationHelper.context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are listed. gps is preferred over network, and with neither
            // one present all of the location work below is skipped.
            List<String> providers = locationHelper.locationManager.getProviders(true);
            String provider;
            if (providers != null) {
                if (providers.contains("gps")) {
                    provider = "gps";
                } else if (providers.contains("network")) {
                    provider = "network";
                } else {
                    provider = null;
                }
            } else {
                provider = null;
            }
            if (!TextUtils.isEmpty(provider)) {
                // A cached fix for the chosen provider is kept as it is; updates are requested
                // only when there is none.
                locationHelper.lastLocation = locationHelper.locationManager.getLastKnownLocation(provider);
                locationHelper.listener = new LocationHelper.UpdateListener(locationHelper);
                if (locationHelper.lastLocation == null) {
                    // no cached fix yet: ask the network provider for updates
                    boolean networkEnabled = false;
                    try {
                        if (locationHelper.locationManager != null) {
                            // isProviderEnabled may throw, and a failure counts as disabled.
                            networkEnabled = locationHelper.locationManager.isProviderEnabled("network");
                        }
                    } catch (Exception e) {
                    }
                    if (networkEnabled) {
                        // Updates always come from the network provider, with a minimum interval
                        // of 2000 ms and a minimum distance of 1 metre, even when gps was the
                        // provider chosen above.
                        locationHelper.locationManager.requestLocationUpdates("network", 2000L, 1.0F,
                                locationHelper.listener);
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlanetNeptune.onForeground();

        if (mainView != null) {
            mainView.onStart();
        }

        // Marks the controller as running again; the state manager resumes only when the
        // controller was restored from saved state.
        if (mainController != null) {
            mainController.stopped = false;
            if (mainController.stateManager != null && mainController.restoredFromState) {
                mainController.stateManager.onStart();
            }
        }

        ActionStats.record(appContext, 11001, 1);
        AnalyticsReporter.logNameOnly("show_browser_main_ui");

        SearchEngines engine = SearchEngines.getInstance(appContext);
        // The host file check runs only when the engine feature and ad blocking are both on.
        if (engine.isEnabled() && AppSettings.getInstance(appContext).adBlockEnabled) {
            long lastDownloadTime = SpUtils.getLong(appContext, "service_process_sp", "sp_download_host_file_time_new", 0L);
            long now = System.currentTimeMillis();
            // check the ad block host file at most every three days
            if (now - lastDownloadTime < 0 || now - lastDownloadTime > 259200000) {
                AdBlockManager adblock = AdBlockManager.getInstance(appContext);
                int versionCode = PrefsUtils.getInt(adblock.context, "sp_adblock_host_file_version_code_new", 0);
                // A download happens only when the remote version code (default 1) exceeds the
                // stored one (default 0). On a fresh install 1 > 0, so the first check downloads.
                boolean fileChanged = adblock.config.getInt("adblock.file_version_code",
                        1) > versionCode;
                if (fileChanged) {
                    adblock.downloadHostFile();
                }
            }
        }
        // With the engine feature off, the in-memory hosts, the hosts.txt file and the stored
        // version code are all cleared. Resetting the code to 0 means that turning the feature
        // back on passes the version check and downloads again.
        if (!engine.isEnabled()) {
            AdBlockHosts.getInstance(appContext);
            AdBlockHosts.clear();
            AdBlockManager adblock = AdBlockManager.getInstance(appContext);
            try {
                File hostsFile = new File(adblock.context.getFilesDir() + File.separator + "hosts.txt");
                if (hostsFile.exists()) {
                    hostsFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PrefsUtils.putInt(appContext, "sp_adblock_host_file_version_code_new", 0);
        }

        // A session opens only when none is open. Because onStop resets sessionStartTime after
        // logging, a second onStart without an onStop in between keeps the first start time.
        if (sessionStartTime == 0L) {
            sessionStartTime = System.currentTimeMillis();
            long lastTime = AppSettings.getInstance(appContext).lastStopTime;
            // Example: a last stop at 1,000,000 ms and a start at 1,300,000 ms give 300,000. A
            // stored stop time of 0 gives a value far above a week, so it is reported as 0.
            sessionDuration = sessionStartTime - lastTime;
            // Gaps that are negative or longer than seven days are reported as 0.
            if (sessionDuration < 0 || sessionDuration > DateUtils.WEEK_IN_MILLIS) {
                sessionDuration = 0L;
            }
            // Clearing the stop time means that if the process ends before onStop, the next start
            // sees 0 and reports a gap of 0.
            AppSettings.getInstance(appContext).setLastStopTime(0L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Context context = appContext;
        LockerConfig lockerConfig = LockerConfig.getInstance(context);
        // The guide type comes from remote config, with local default 2. A value of 1 opens the
        // full-screen guide, 2 opens the transparent window guide, and any other value shows
        // nothing.
        int defaultGuideType = lockerConfig.getLocalInt("locker.guide.ad.enable", 2);
        int guideType = lockerConfig.remoteConfig.getInt(lockerConfig.context, "EHOQ8fr", defaultGuideType);
        switch (guideType) {
            case 1:
                if (context != null) {
                    LockerConfig fullScreenConfig = LockerConfig.getInstance(context);
                    int defaultEnable = fullScreenConfig.getLocalInt("locker.full.guide.ad.enable", 1);
                    if (fullScreenConfig.remoteConfig.getInt(fullScreenConfig.context, "EPkjhOZ", defaultEnable) == 1) {
                        try {
                            // Each guide's show counter makes it appear at most once. The counter
                            // is written as 1 before the launch, so later resumes see a count
                            // above 0, even if the start itself failed.
                            int count = GuidePrefs.getInt(context, "new.locker.full.screen.show.times", 0);
                            if (count <= 0) {
                                int newCount = count + 1;
                                GuidePrefs.putInt(context, "new.locker.full.screen.show.times", newCount);
                                Intent lockerIntent = new Intent(context, LockerFullScreenGuideActivity.class);
                                // NEW_TASK is needed because the launch uses the application
                                // context rather than the activity.
                                lockerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(lockerIntent);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            case 2:
                if (context != null) {
                    LockerConfig windowConfig = LockerConfig.getInstance(context);
                    int defaultEnable = windowConfig.getLocalInt("locker.window.guide.ad.enable", 1);
                    if (windowConfig.remoteConfig.getInt(windowConfig.context, "CaT1GBh", defaultEnable) == 1) {
                        try {
                            int count = GuidePrefs.getInt(context, "new.locker.window.show.times", 0);
                            if (count <= 0) {
                                int newCount = count + 1;
                                GuidePrefs.putInt(context, "new.locker.window.show.times", newCount);
                                Intent windowGuideIntent = new Intent(context, TransparentGuideActivity.class);
                                windowGuideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                windowGuideIntent.putExtra("new.locker.first_guide",
                                        "new.locker.first_guide");
                                context.startActivity(windowGuideIntent);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                break;
        }
        if (homeOrRecentsPressed) {
            homeOrRecentsPressed = false;
        }

        // The locker guide check runs before the controller resumes, on every resume.
        if (mainController != null) {
            mainController.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The paused flag makes this run once per pause: a second onPause without a resume in
        // between does nothing. The steps are: dismiss the popup, hide the custom view, then pause
        // the tab, the UI, the ads and the wind bell.
        if (mainController != null) {
            BrowserController controller = mainController;
            if (!controller.paused) {
                // Any guide popup is dismissed and its controller is dropped entirely, not just
                // hidden.
                if (controller.popupController != null) {
                    GuidePopupController popupController = controller.popupController;
                    if (popupController.popup != null) {
                        GuidePopup popup = popupController.popup;
                        DensityUtils.dismissDialog(popup.dialog);
                        popup.dialog = null;
                        popupController.popup = null;
                    }
                    controller.popupController = null;
                }
                // A custom view that is still showing is hidden before the current tab pauses.
                if (controller.ui.isCustomViewShowing()) {
                    controller.hideCustomView();
                }
                controller.paused = true;
                BrowserTab currentTab = controller.tabManager.currentTab;
                if (currentTab != null) {
                    currentTab.onPause();
                }
                if (controller.ui != null) {
                    controller.ui.onPause();
                }
                if (controller.adController != null) {
                    controller.adController.pause();
                }
                if (controller.windBellController != null) {
                    // The wind bell only gets a flag here; its views stay attached until onDestroy
                    // tears them down.
                    controller.windBellController.paused = true;
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // State is saved on every stop, not only on finish, because Android may kill a stopped
        // activity's process without calling onDestroy.
        if (mainController != null) {
            mainController.stopped = true;
            BrowserDataManager dataManager = BrowserDataManager.getInstance();
            if (dataManager.workHandler != null) {
                // Sent as a message, so the web icon database is closed on the worker handler's
                // own thread.
                dataManager.workHandler.sendEmptyMessage(BrowserDataManager.WorkerHandler.MSG_CLOSE_WEBICON_DB);
            }
            mainController.saveState();
        }

        // The statistics service is started only when the user left through home or recents, or
        // the activity is finishing. Other stops, such as another activity opening on top, do not
        // start it.
        if (homeOrRecentsPressed || isFinishing()) {
            startService(new Intent(SuperBrowserActivity.this, CoreService.class).
                    setAction("com.superunit.browser.action.statistic_onstop").setPackage("com.superunit.browser"));
        }

        if (homeOrRecentsPressed) {
            homeOrRecentsPressed = false;
        }

        long currentTime = System.currentTimeMillis();
        // The stop time is stored on every stop so that the next onStart can compute the gap.
        AppSettings.getInstance(appContext).setLastStopTime(currentTime);
        if (sessionStartTime > 0) {
            long duration = currentTime - sessionStartTime;
            // A session with a negative length or one longer than a week is not logged, but it is
            // still closed by the reset below.
            if (duration >= 0 && duration <= DateUtils.WEEK_IN_MILLIS) {
                AnalyticsReporter.logDurationEvent("browser_main_ui", duration, sessionDuration);
            }
            sessionStartTime = 0L;
        }

        if (mainView != null) {
            mainView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The destroyed flag makes this teardown run once. Cache and history clearing comes first,
        // then the pending file chooser, the UI, the tabs, observers, dialogs, the state manager,
        // receivers, handlers, the wind bell, permissions and the address-check helpers;
        // afterwards the activity drops its references and unregisters its own receivers.
        if (mainController != null) {
            BrowserController controller = mainController;
            if (!controller.destroyed) {
                controller.destroyed = true;
                // With clear-on-exit on, cookies and the WebView cache are cleared only when a
                // current WebView exists, but history is cleared either way.
                if (AppSettings.getInstance(controller.context).clearCacheOnExit && controller.tabManager != null) {
                    if (controller.tabManager != null) {
                        WebView webView = controller.tabManager.getCurrentWebView();
                        if (webView != null) {
                            BrowserDataManager.getInstance().clearCookies();
                            // Passing true also deletes the disk cache files, not only the
                            // in-memory cache.
                            webView.clearCache(true);
                        }
                    }
                    BrowserDataManager.getInstance().clearHistory();
                }
                // A file chooser still waiting for a result is answered with RESULT_CANCELED and
                // no data, so the page's callback is not left pending.
                if (controller.fileChooser != null && !controller.fileChooser.finished) {
                    controller.fileChooser.onResult(RESULT_CANCELED, null);
                    controller.fileChooser = null;
                }
                if (controller.ui != null) {
                    controller.ui.onDestroy();
                }
                if (controller.tabManager != null) {
                    TabManager tabManager = controller.tabManager;
                    // Active tabs are destroyed in place; pending tabs are detached first and then
                    // destroyed. Both lists are emptied afterwards so that no destroyed tab stays
                    // referenced.
                    for (BrowserTab tab : tabManager.tabs) {
                        if (tab != null) {
                            tab.destroy();
                        }
                    }
                    for (BrowserTab tab : tabManager.pendingTabs) {
                        if (tab != null) {
                            TabManager.detachTab(tab);
                            tab.destroy();
                        }
                    }
                    tabManager.tabs.clear();
                    tabManager.pendingTabs.clear();
                }
                if (controller.bookmarkObserver != null) {
                    BookmarkObserver bookmarkObserver = controller.bookmarkObserver;
                    bookmarkObserver.context.getContentResolver().unregisterContentObserver(bookmarkObserver.observer);
                    controller.bookmarkObserver = null;
                }
                if (controller.downloadController != null) {
                    DownloadController downloadController = controller.downloadController;
                    if (downloadController.dialogs != null) {
                        // Dialogs still showing are dismissed, because a dialog left open past
                        // destruction leaks its window.
                        for (DownloadDialog dialog : downloadController.dialogs) {
                            if (dialog != null && dialog.isShowing()) {
                                DensityUtils.dismissDialog(dialog);
                            }
                        }
                    }
                }
                if (controller.stateManager != null) {
                    controller.stateManager.release();
                }
                // Errors while unregistering the local receiver are ignored so that the rest of
                // the teardown still runs.
                try {
                    LocalBroadcastManager.getInstance(controller.context).unregisterReceiver(controller.localReceiver);
                } catch (Exception e) {
                }
                if (controller.handler != null) {
                    // removeCallbacksAndMessages(null) drops every queued message and runnable for
                    // this handler before the reference is cleared.
                    controller.handler.removeCallbacksAndMessages(null);
                    controller.handler = null;
                }
                if (controller.windBellController != null) {
                    WindBellController windBell = controller.windBellController;
                    windBell.eventBus.unregister(windBell.eventListener);
                    if (windBell.containerView != null) {
                        WindBellContainerView containerView = windBell.containerView;
                        containerView.setState(4);
                        if (containerView.handler != null) {
                            containerView.handler.removeCallbacksAndMessages(null);
                        }
                        if (containerView.windbellView != null) {
                            WindbellView windbellView = containerView.windbellView;
                            // The bitmap is recycled only if it is not already recycled, and then
                            // the three image views drop their bitmaps so that none of them tries
                            // to draw a recycled one.
                            if (windbellView.bitmap != null && !windbellView.bitmap.isRecycled()) {
                                BitmapUtils.recycle(windbellView.bitmap);
                                windbellView.bitmap = null;
                            }
                            if (windbellView.contentImageView != null) {
                                windbellView.contentImageView.setImageBitmap(null);
                            }
                            if (windbellView.iconImageView != null) {
                                windbellView.iconImageView.setImageBitmap(null);
                            }
                            if (windbellView.backgroundImageView != null) {
                                windbellView.backgroundImageView.setImageBitmap(null);
                            }
                        }
                        // Removal fails if the parent is null or not a ViewGroup; the error is
                        // ignored and the reference is cleared anyway.
                        try {
                            ((ViewGroup) windBell.containerView.getParent()).removeView(windBell.containerView);
                        } catch (Exception e) {
                        }
                        windBell.containerView = null;
                    }
                    windBell.callback = null;
                    if (windBell.observable != null) {
                        windBell.observable.unregister(windBell);
                        // After this controller unregisters, the whole observer list is emptied
                        // under its own lock, so any other observers are dropped as well.
                        WindBellObservable observable = windBell.observable;
                        synchronized (observable.observers) {
                            observable.observers.clear();
                        }
                        windBell.observable = null;
                    }
                    windBell.dataLoader.release();
                }
                if (controller.permissionHelper != null) {
                    controller.permissionHelper.destroy();
                }
                // Only the queued messages of this singleton and its address-check manager are
                // removed; the instances themselves stay.
                SACController sacController = SACController.getInstance(controller.context);
                if (sacController.debug) {
                    Log.d("SACController", "onDestroy: ");
                }
                if (sacController.handler != null) {
                    sacController.handler.removeCallbacksAndMessages(null);
                }
                if (sacController.checkAddressManager != null) {
                    CheckAddressDataManager checkAddressManager = sacController.checkAddressManager;
                    if (checkAddressManager.debug) {
                        Log.d("CheckAddressDataManager", "onDestroy: ");
                    }
                    if (checkAddressManager.handler != null) {
                        checkAddressManager.handler.removeCallbacksAndMessages(null);
                        // The callback is cleared only when a handler exists.
                        checkAddressManager.callback = null;
                    }
                }
            }
        }
        // Both fields are cleared even when the teardown had already run, so the callbacks below
        // fall into their null checks from here on.
        mainView = null;
        mainController = null;

        // systemKeyReceiver only exists after the first window focus, so it can still be null here.
        if (systemKeyReceiver != null) {
            SystemKeyReceiver keyReceiver = systemKeyReceiver;
            if (keyReceiver.receiver != null) {
                keyReceiver.context.unregisterReceiver(keyReceiver.receiver);
            }
            systemKeyReceiver.listener = null;
        }

        ScreenReceiverManager screenReceiverManager = ScreenReceiverManager.getInstance(appContext);
        // Mirrors the registration check in onCreate, and unregister errors are ignored.
        if (screenReceiverManager.context != null
                && LockerConfig.getInstance(screenReceiverManager.context).isLockerEnabled()) {
            try {
                screenReceiverManager.context.unregisterReceiver(screenReceiverManager.receiver);
            } catch (Exception e) {
            }
        }

        NjordAccountReceiver.unregister(appContext, accountReceiver);

    }

    /**
     * outState is left untouched and the base class is not called, so no view hierarchy state is
     * written here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Notification actions and the news shortcut are handled first. The routing below needs a
        // live controller.
        handleIntent(intent);

        if (mainController != null) {
            BrowserController controller = mainController;
            if (intent != null) {
                BrowserController.clickLockerNews = intent.getBooleanExtra("extra_click_locker_news", false);
            }
            BrowserTab currentTab = controller.tabManager.currentTab;
            // With no current tab, the last tab in the list becomes the current one; if that entry
            // is null, the intent is dropped.
            if (currentTab == null) {
                currentTab = (BrowserTab) controller.tabManager.getTabs().get(controller.tabManager.getTabCount() - 1);
                if (currentTab == null) {
                    return;
                }
                controller.tabManager.switchToTab(currentTab, false, null);
            }
            if (intent != null) {
                controller.checkIntentSource(intent);
                String savedPageFileName = intent.getStringExtra("extra_saved_page_file_name");
                // A saved-page file name takes priority over every other kind of routing and loads
                // into the current tab.
                if (savedPageFileName != null && !savedPageFileName.isEmpty()) {
                    currentTab.loadSavedPage(savedPageFileName, false);
                } else {
                    String action = intent.getAction();
                    int flags = intent.getFlags();
                    // Plain MAIN launches and intents relaunched from recents
                    // (FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) are ignored, so an old URL intent is
                    // not opened again when the task is brought back.
                    if (!"android.intent.action.MAIN".equals(action)
                            && (Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY & flags) == 0) {
                        controller.parseIntentExtras(intent);
                        String url = controller.getUrlFromIntent(intent);
                        // With no URL, a search intent opens voice search when the voice-button
                        // extra is set and voice search is available, and the search box
                        // otherwise; an incognito request opens an empty private tab.
                        if (TextUtils.isEmpty(url)) {
                            if (BrowserController.isSearchIntent(intent)) {
                                controller.searchRequested = true;
                                if (intent != null && intent.getBooleanExtra("hasClickVoiceBtn", false)
                                        && VoiceSearchHelper.isVoiceSearchAvailable(controller.activity)) {
                                    VoiceSearchHelper.startVoiceSearch(controller.activity);
                                    AnalyticsReporter.logNameEvent("voice_search");
                                } else {
                                    controller.ui.openSearch("");
                                }
                            } else if (intent.getBooleanExtra("load_in_incognito", false)) {
                                controller.openNewTab(null, true, false, false);
                            }
                        } else {
                            // The converter may rewrite the URL; an empty result falls back to the
                            // original URL.
                            String convertedUrl = UrlConverter.getInstance(controller.context).convert(url);
                            if (TextUtils.isEmpty(convertedUrl)) {
                                convertedUrl = url;
                            }
                            // The special default-browser marker URL, when it comes from the
                            // set-default flow, only rechecks the default status and never loads a
                            // page.
                            if (convertedUrl.equals("http://www.default-browser.example")
                                    && intent.getBooleanExtra("extra_in_set_default_browser", false)) {
                                AppSettings appSettings = AppSettings.getInstance(controller.context);
                                // The default status is read again from the system and cached in
                                // settings before it is tested.
                                appSettings.isDefaultBrowser = DefaultBrowserUtils.isDefaultBrowser(appSettings.context);
                                if (AppSettings.getInstance(controller.context).isDefaultBrowser) {
                                    DensityUtils.showToast(controller.context,
                                            controller.context.getString(R.string.set_defalut_success_toast), Toast.LENGTH_SHORT);
                                    // sourceTag is a static on SettingsActivity that names the
                                    // screen that started the flow. Each known tag is logged under
                                    // its own source name, and an unknown tag logs no source
                                    // event.
                                    String fromSource = SettingsActivity.sourceTag;
                                    if (TextUtils.equals(fromSource, "from_bookmark")) {
                                        AnalyticsReporter.logNameSource("default_success", "bookmark");
                                    }
                                    if (TextUtils.equals(fromSource, "from_speed")) {
                                        AnalyticsReporter.logNameSource("default_success", "speed_mode");
                                    }
                                    if (TextUtils.equals(fromSource, "from_search")) {
                                        AnalyticsReporter.logNameSource("default_success", "search");
                                    }
                                    if (TextUtils.equals(fromSource, "from_source")) {
                                        AnalyticsReporter.logNameSource("default_success", "direct");
                                    }
                                    if (TextUtils.equals(fromSource, "from_fullscreen")) {
                                        AnalyticsReporter.logNameSource("default_success", "full_screen");
                                    }
                                    if (TextUtils.equals(fromSource, "from_no_image")) {
                                        AnalyticsReporter.logNameSource("default_success", "no_image");
                                    }
                                    ActionStats.record(controller.context, 11335, 1);
                                    EventLogger.log(326);
                                } else {
                                    // If setting the default failed, the set-default screen opens
                                    // again with a flag that tells it to show the failure toast.
                                    controller.activity.startActivity(new Intent(controller.context,
                                            SetDefaultBrowserActivity.class)
                                            .putExtra("extra_show_set_fail_toast", true));
                                }
                            } else if (isJavascriptUrl(convertedUrl)) {
                                controller.openNewTab(convertedUrl, false, false, false);
                            } else if (intent.getBooleanExtra("load_in_current", false)) {
                                currentTab.loadUrl(convertedUrl);
                            } else if (intent.getBooleanExtra("load_in_incognito", false)) {
                                controller.openNewTab(convertedUrl, true, false, false);
                            } else {
                                controller.openNewTab(convertedUrl, false, false, controller.stopped);
                                ActionStats.record(controller.context, 11177, 1);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees each key first. Only when it declines, or is gone, is an exit event
        // logged with source back_key, and the key is passed to the base class, whose result is
        // returned. This happens for any declined key code, not only back.
        boolean handled = true;
        if (!(mainController != null && mainController.handleKeyDown(keyCode))) {
            Bundle bundle = new Bundle();
            bundle.putString("name_s", "exit");
            bundle.putString("from_source_s", "back_key");
            AnalyticsReporter.logBundleEvent(67262581, bundle);
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The UI sees each touch twice, once for dispatch and once for tracking, before normal
        // dispatch; it cannot consume the event here because the base result is always returned.
        if (mainView != null) {
            mainView.onDispatchTouch(ev);
            mainView.onTrackTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single placeholder item keeps the menu non-empty, so the options panel can open and
        // reach onMenuOpened.
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (mainController == null) {
            return super.onMenuOpened(featureId, menu);
        }
        if (mainController.ui != null) {
            mainController.ui.openMenu();
        }
        // Returning false stops the system menu from showing; the browser's own menu has been
        // opened instead.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are dispatched by request code. The permission helper then sees every result,
        // matched or not, as long as the controller still exists.
        if (mainController != null) {
            BrowserController controller = mainController;
            switch (requestCode) {
                case 4097:
                    // On success, the current tab's URL is passed to the data manager together
                    // with the controller; an empty URL or a missing tab does nothing.
                    if (resultCode == RESULT_OK) {
                        String url = null;
                        BrowserTab currentTab = controller.tabManager.currentTab;
                        if (currentTab != null) {
                            url = currentTab.getUrl();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            BrowserDataManager.getInstance().handleUrlResult(url, controller);
                        }
                    }
                    break;
                case 4098:
                // These three codes are forwarded to the UI whatever the result code is.
                case 4099:
                case 4100:
                    if (controller.ui != null) {
                        controller.ui.onActivityResult(requestCode, resultCode);
                    }
                    break;
                case 4101: {
                    // first result of the speech recognizer
                    String spokenText = "";
                    if (resultCode == RESULT_OK && intent != null) {
                        ArrayList<String> results = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                        if (results != null && !results.isEmpty()) {
                            Iterator<String> iterator = results.iterator();
                            if (iterator.hasNext()) {
                                spokenText = iterator.next();
                            }
                        }
                    }
                    // Recognised text is put into the search box and then goes through
                    // searchOrLoad; empty or cancelled recognition does nothing.
                    if (!TextUtils.isEmpty(spokenText)) {
                        if (controller.ui != null) {
                            controller.ui.setSearchText(spokenText);
                        }
                        controller.searchOrLoad(spokenText);
                    }
                    break;
                }
                case 4102:
                    if (controller.fileChooser != null) {
                        controller.fileChooser.onResult(resultCode, intent);
                    }
                    break;
                case 4103:
                    if (controller.fileChooser != null) {
                        FileChooserHandler fileChooser = controller.fileChooser;
                        Uri[] results = null;
                        // The callback always receives a value, even on cancel: null for a cancel
                        // or no data, otherwise a one-element array.
                        if (resultCode != RESULT_CANCELED) {
                            Uri data;
                            if (intent != null && resultCode == RESULT_OK) {
                                data = intent.getData();
                            } else {
                                data = null;
                            }
                            // When the result is OK but no intent comes back, the camera URI
                            // prepared for the chooser is used, because camera apps that write to
                            // a given output URI can return no data.
                            if (data == null && intent == null && resultCode == RESULT_OK && fileChooser.cameraUri != null) {
                                data = fileChooser.cameraUri;
                            }
                            if (data != null) {
                                results = new Uri[]{data};
                            }
                        }
                        ((ValueCallback) fileChooser.callback).onReceiveValue(results);
                        // finished stops onDestroy from cancelling a chooser that has already
                        // answered.
                        fileChooser.finished = true;
                    }
                    break;
                case 4104:
                    // Codes 4104 and 4105 reach the UI only when the result is OK.
                    if (controller.ui != null && resultCode == RESULT_OK) {
                        controller.ui.onActivityResult(requestCode, resultCode);
                    }
                    break;
                case 4105:
                    if (controller.ui != null && resultCode == RESULT_OK) {
                        controller.ui.onActivityResult(requestCode, resultCode);
                    }
                    break;
                default:
                    break;
            }
            if (controller.permissionHelper != null) {
                controller.permissionHelper.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the resources' current configuration, not from newConfig. An
        // undefined orientation skips setPortrait, but the UI is still told about the change.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mainView != null) {
                mainView.setPortrait(false);
            }
        } else if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            if (mainView != null) {
                mainView.setPortrait(true);
            }
        }
        if (mainView != null) {
            mainView.onConfigurationChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus gain. It calls the UI's first-focus hook, registers the
        // system-key receiver, starts a one-off download import and runs background preloads.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            if (mainView != null) {
                mainView.onFirstWindowFocus();
            }
            systemKeyReceiver = new SystemKeyReceiver(getApplicationContext());
            // The listener only sets homeOrRecentsPressed; onStop reads the flag later to decide
            // on the statistics service.
            SystemKeyReceiver.Listener listener = new
                    SystemKeyReceiver.Listener() {
                        @Override
                        public final void onHomePressed() {
                            homeOrRecentsPressed = true;
                        }

                        @Override
                        public final void onRecentAppsPressed() {
                            homeOrRecentsPressed = true;
                        }
                    };
            systemKeyReceiver.listener = listener;
            SystemKeyReceiver keyReceiver = systemKeyReceiver;
            if (keyReceiver.receiver != null) {
                keyReceiver.context.registerReceiver(keyReceiver.receiver, keyReceiver.filter);
            }

            // The import flag is set before any file is read, so an import that fails part way is
            // still not tried again.
            if (!AppSettings.getInstance(appContext).hasImportDownloadFile) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        Context context = SuperBrowserActivity.this.appContext;
                        AppSettings appSettings = AppSettings.getInstance(context);
                        appSettings.hasImportDownloadFile = true;
                        PrefsUtils.putBoolean(appSettings.context,
                                "sp_key_has_import_download_file", true);
                        // Two folders are scanned: the configured download directory and a fixed
                        // folder on external storage. A folder that does not exist is skipped.
                        File destDir = new File(
                                DownloadDirUtils.getDownloadDir(context));
                        if (destDir.exists()) {
                            DownloadImporter.importFiles(destDir.listFiles());
                        }
                        destDir = new File(Environment
                                .getExternalStorageDirectory(), "a5_browser_download");
                        if (destDir.exists()) {
                            DownloadImporter.importFiles(destDir.listFiles());
                        }
                    }
                });
            }
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ForceZoomScripts scripts = ForceZoomScripts.getInstance();
                    String forceZoomScript = DownloadDirUtils.readAsset(SuperBrowserActivity.this.appContext, "force_zoom.js");
                    // Both zoom scripts share the asset body and differ only in the true or false
                    // passed to removeViewPort before it.
                    scripts.enableScript = "javascript:removeViewPort(true);" + forceZoomScript;
                    scripts.disableScript = "javascript:removeViewPort(false);" + forceZoomScript;
                    // Download paths, hotwords and the URL converter are warmed up on the
                    // background thread, off the UI thread.
                    DownloadPathHelper.preload(SuperBrowserActivity.this.appContext);
                    HotwordPreloader.preload(SuperBrowserActivity.this.appContext);
                    UrlConverter.preload(SuperBrowserActivity.this.appContext);
                }
            });
        }
    }

    @Override
    public final void loadUrl(String url) {
        if (mainController != null) {
            // Goes through searchOrLoad, the same path used for voice results and notification
            // keywords.
            mainController.searchOrLoad(url);
        }
    }

    @Override
    public final void openUrl(String url, boolean intercept) {
        if (mainController != null) {
            mainController.openUrl(url, intercept);
        }
    }

    @Override
    public final void onInstantChanged(boolean instant) {
    }

    @Override
    public final void onProgressChanged(int newProgress) {
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onLoadFinished() {
    }

    /**
     * The bar and page callbacks from here on forward to the UI only while it exists; after
     * onDestroy they do nothing.
     */
    @Override
    public final void showBottomBar(boolean show) {
        if (mainView != null) {
            mainView.setBottomBarVisible(show);
        }
    }

    @Override
    public final void refreshBottomBar() {
        if (mainView != null) {
            mainView.updateBottomBar();
        }
    }

    @Override
    public final void onTabChanged() {
    }

    @Override
    public final void showTopBar(boolean show) {
        if (mainView != null) {
            mainView.setTopBarVisible(show);
        }
    }

    @Override
    public final void showProgressBar(boolean show) {
        if (mainView != null) {
            mainView.setProgressBarVisible(show);
        }
    }

    @Override
    public final void showSearchBar(boolean show) {
        if (mainView != null) {
            mainView.setSearchBarVisible(show);
        }
    }

    @Override
    public final void showMenuButton(boolean show) {
        if (mainView != null) {
            mainView.setMenuButtonVisible(show);
        }
    }

    @Override
    public final void onPageChanged() {
        if (mainView != null) {
            mainView.updatePageState();
        }
    }

    @Override
    public final void onHomePageShown() {
        if (mainView != null) {
            mainView.showHomePage();
        }
    }

    @Override
    public final void onRefreshRequested() {
        if (mainController != null) {
            mainController.refreshCurrentPage();
        }
    }

    private static boolean isJavascriptUrl(String url) {
        StringBuilder scheme = new StringBuilder();
        for (int i = 0; i < url.length() && scheme.length() < 11; i++) {
            char c = url.charAt(i);
            if (c > ' ') {
                scheme.append(c);
            }
        }
        return scheme.toString().toLowerCase(Locale.ROOT).startsWith("javascript:");
    }

    private void handleIntent(Intent intent) {

        if (intent != null) {
            // The dispatcher is initialised with this activity before it handles the intent.
            NotificationActionDispatcher.init(this);
            NotificationActionDispatcher.handle(intent, new NotificationActionListener() {
                @Override
                public void onOpenSearch() {
                    if (mainController != null) {
                        // new Handler() binds to the calling thread's looper, which is the main
                        // thread here. The runnable checks mainController again after 500 ms
                        // because the activity may have been destroyed in the meantime.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mainController != null) {
                                    mainController.openSearchBar("");
                                    AnalyticsReporter.logSourceEvent("notification_click", "notification");
                                }
                            }
                        }, 500);
                    }
                }

                @Override
                public void onSearchKeyword(final String keyword) {
                    if (mainController != null) {
                        // An empty keyword falls back to just opening the search bar, the same as
                        // onOpenSearch.
                        if (!TextUtils.isEmpty(keyword)) {

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mainController != null) {
                                        mainController.searchOrLoad(keyword);
                                    }
                                }
                            }, 500);

                            // An empty engine name is logged as "default".
                            String engineName = VoiceSearchHelper.getSearchEngineName(appContext);
                            AnalyticsReporter.logSearch(keyword, "notification_hotword",
                                    "notification",
                                    TextUtils.isEmpty(engineName) ? "default" : engineName);
                            ActionStats.record(appContext, 11889, 1);
                        } else {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mainController != null) {
                                        mainController.openSearchBar("");
                                        AnalyticsReporter.logSourceEvent("notification_click", "notification");
                                    }
                                }
                            }, 500);
                        }
                    }
                }

                @Override
                public void onOpenSettings() {
                    Intent intent = new Intent(SuperBrowserActivity.this, SettingsActivity.class);
                    intent.putExtra("open_setting_from_notification", true);
                    startActivity(intent);
                    AnalyticsReporter.logNameEvent("notification_setting");
                }

                @Override
                public void onHotwordClick(final String keyword) {
                    // Logs the hotword search and, 300 ms later, clears the current tab's
                    // hotwordPending flag; it does not load the keyword itself.
                    String engineName = VoiceSearchHelper.getSearchEngineName(appContext);
                    AnalyticsReporter.logSearch(keyword, "notification_hotword",
                            "notification", TextUtils.isEmpty(engineName) ? "default" : engineName);
                    ActionStats.record(appContext, 11889, 1);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mainController != null) {
                                TabManager tabManager = mainController.tabManager;
                                if (tabManager != null) {
                                    BrowserTab currentTab = tabManager.currentTab;
                                    if (currentTab != null) {
                                        currentTab.hotwordPending = false;
                                    }
                                }
                            }
                        }
                    }, 300);
                }
            });
            int from = -1;
            try {
                // A failure while reading the extra leaves from at -1, which matches no case.
                from = intent.getIntExtra("from", -1);
            } catch (Exception e) {
            }
            // Only a from value of 4 acts: it opens the news screen on top of the browser.
            switch (from) {
                case 4:
                    startActivity(new Intent(appContext, NewsActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onAddBookmark(String title, String thumbnailPid) {
        if (mainController != null) {
            // The bookmark takes only its title and thumbnail id from the caller; its parent id is
            // -1, it is not a folder, and its URL and description are empty.
            BookmarkNode bookmarkNode =
                    new BookmarkNode((byte) 0);
            bookmarkNode.title = title;
            bookmarkNode.thumbnailPid = thumbnailPid;
            bookmarkNode.parentId = -1;
            bookmarkNode.isFolder = false;
            bookmarkNode.url = "";
            bookmarkNode.description = "";

            mainController.addBookmark(bookmarkNode);
        }
    }

    @Override
    public final WindBellController getWindBellController() {
        // Returns null once onDestroy has cleared the controller.
        return mainController == null ? null : mainController.windBellController;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the helper only while the controller and its helper both exist.
        if (mainController != null) {
            BrowserController controller = mainController;
            if (controller.permissionHelper != null) {
                controller.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
