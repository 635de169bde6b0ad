/*
 * Starts each process of the app: attachBaseContext installs multidex and early hooks, then
 * onCreate sets up the ad, upgrade, crash, statistics, clean/locker, daemon, scene, account,
 * credit and user SDKs, with the middle part chosen by the current process name. The static
 * appContext is stored first in onCreate, and later steps, the queued warm-up tasks and
 * initUserSdk all read it. The crash-reporting process returns early and skips everything after
 * that check. The startActivity overrides pass each intent through IntentInterceptor and swallow
 * launch failures, while the startActivities overloads do neither.
 */
package com.selvivo.browser.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import bolts.Task;

import com.lachesis.gcm.daemon.GcmDaemon;
import com.lachesis.module.jobscheduler.daemon.JobSchedulerDaemon;
import com.libscene.userscene.SceneService;
import com.rommel.rx.Rx;
import com.selvivo.browser.R;
import com.selvivo.browser.ad.locker.LockerSettingActivity;
import com.selvivo.browser.main.AppEnterActivity;
import com.selvivo.browser.service.CoreService;
import com.selvivo.browser.shortcut.ShortcutEnterActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.neptune.extention.PlanetNeptune;
import org.njord.account.ui.view.LoginActivity;
import org.njord.credit.core.CreditService;
import org.njord.credit.ui.CreditCenterActivity;
import org.saturn.stark.fbhelper.StarkFbHelper;

import unnamed.AccountHelper;
import unnamed.AccountPreloader$1;
import unnamed.AccountSdk;
import unnamed.ActionStats;
import unnamed.AdAdapterLoader;
import unnamed.AdConfig;
import unnamed.AdEventDispatcher;
import unnamed.AdManager;
import unnamed.AdSdkInitializer;
import unnamed.AdSdkStats;
import unnamed.AdSource;
import unnamed.AnalyticsReporter;
import unnamed.AppListChecker;
import unnamed.BusinessStats;
import unnamed.BusinessStatsListener;
import unnamed.CacheWarmer;
import unnamed.ChannelHolder;
import unnamed.ChannelUtils;
import unnamed.CleanModule;
import unnamed.CleanReceiverConfig;
import unnamed.CleanReceiverController;
import unnamed.CleanStatsCallback;
import unnamed.ClientInfo;
import unnamed.CloudConfig;
import unnamed.ConfigBridge;
import unnamed.ConfigSync;
import unnamed.ConfigTableRegistry;
import unnamed.ContextHolder;
import unnamed.CoreModuleInitializer;
import unnamed.CrashConfig;
import unnamed.CrashReporter;
import unnamed.CreditConfig;
import unnamed.CreditContextHolder;
import unnamed.CreditHandler;
import unnamed.CreditHooks;
import unnamed.CursorUtils;
import unnamed.DaemonConfig;
import unnamed.DaemonManager;
import unnamed.DataWarmer;
import unnamed.DebugHelper;
import unnamed.DownloadDialogController;
import unnamed.EventLogger;
import unnamed.FbHelperConfig;
import unnamed.FeatureConfig;
import unnamed.IndexWarmer;
import unnamed.IntentInterceptor;
import unnamed.LockerModule;
import unnamed.LoginViewConfig;
import unnamed.ModuleConfigTable;
import unnamed.NewsModule;
import unnamed.NewsServiceModule;
import unnamed.NewsStatsManager;
import unnamed.PackageUtils;
import unnamed.PackageWatcher;
import unnamed.PrefsReader;
import unnamed.PrivacyAgreement;
import unnamed.ProductConfig;
import unnamed.Providers;
import unnamed.RemoteConfigHandler;
import unnamed.ReporterCallback;
import unnamed.ResourceWarmer;
import unnamed.SceneEventHandler;
import unnamed.SceneFeature;
import unnamed.SceneRegistry;
import unnamed.SceneStats;
import unnamed.ServiceWarmer;
import unnamed.SpUtils;
import unnamed.StartupHooks;
import unnamed.StatConfig;
import unnamed.StatsActivityFilter;
import unnamed.StatsDispatcher;
import unnamed.StatsManager;
import unnamed.StatisticsHub;
import unnamed.StatusBundleCollector;
import unnamed.StorageWarmer;
import unnamed.TaskExecutor;
import unnamed.ThirdPartyLogin;
import unnamed.TradeStatistics;
import unnamed.UnlockScene;
import unnamed.UnlockScene$1;
import unnamed.UnlockSceneMonitor;
import unnamed.UpgradeManager;
import unnamed.UpgradeOptions;
import unnamed.UsageReporter;
import unnamed.UsageReporterConfig;
import unnamed.UsageStatsListener;
import unnamed.UserSdk;
import unnamed.UserSdkConfig;

public class SuperBrowserApplication extends Application {

    /**
     * Assigned near the start of onCreate from getApplicationContext and never reassigned;
     * anything that reads it before onCreate runs sees null.
     */
    public static Context appContext;
    /**
     * channel and subChannel stay empty in every process except the one whose name equals the
     * package name, where onCreate fills them from ChannelUtils.
     */
    public static String channel = "";
    public static String subChannel = "";
    /**
     * Read by refreshDebugMode: when it holds entries and DebugHelper is not following the system,
     * debug mode is left as it is.
     */
    Set<String> pendingPackages = new HashSet<>();

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached before MultiDex.install and the hooks below, because
        // each of them works with it.
        super.attachBaseContext(base);
        // Runs before any other setup so that classes held in secondary dex files can be loaded by
        // the calls that follow.
        MultiDex.install(base);
        Rx.b(base);
        StatsManager.attach(this);
        SpUtils.init();
        StartupHooks.install();
        PlanetNeptune.a(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before every other step in onCreate because ContextHolder, the ad block, the
        // crash config and the credit check further down all read this static.
        appContext = getApplicationContext();
        ContextHolder.init(appContext);
        try {
            ChannelHolder.channel = "1.0.5.1001";
        } catch (Exception ignored) {

        }
        instance = this;

        // Loading AsyncTask here runs its static initializer on the main thread; a failure to load
        // it is ignored.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {

        }

        // Kept in a field so that onTerminate can unregister the same callback instance.
        activityCallbacks = new StartedActivityTracker(this);
        registerActivityLifecycleCallbacks(activityCallbacks);

        // Debug mode is switched on unconditionally at startup; refreshDebugMode can later apply
        // it again.
        DebugHelper.init();
        DebugHelper.setEnabled(true);

        // A null name skips the whole per-process section below, but ConfigSync, the config
        // tables, account, credit and user SDK setup after that section still run.
        final String processName = CursorUtils.getCurrentProcessName();
        // Must match the productId of 20090 given to the search SDK in SearchSdkInitTask.
        ProductConfig.setProductId("20090");
        // The whole ad setup is wrapped so that any exception leaves the rest of onCreate running;
        // the builder holds one initializer and one ad source.
        try {
            Context context = getApplicationContext();
            AdConfig.Builder builder = new AdConfig.Builder();
            builder.initializer = new AdSdkInitializer();
            builder.sources.add(AdSource.MOBPOWER_NATIVE);
            AdConfig config = new AdConfig(builder);
            if (context != null) {
                AdManager.context = context.getApplicationContext();
            }
            AdManager.config = config;
            if (config.builder.initializer != null) {
                // The initializer runs before the adapters in the loop below are loaded.
                AdManager.config.builder.initializer.init(context.getApplicationContext());

            }
            ArrayList<AdSource> types = AdManager.config.builder.sources;
            if (types != null) {
                for (AdSource type : types) {
                    try {
                        // Each adapter is looked up by its adapterName and has its own catch, so
                        // one failing adapter does not stop the others from being initialized.
                        AdAdapterLoader.load(type.adapterName).init(context);
                    } catch (Exception ex) {
                    }
                }
            }

        } catch (Exception ex) {
        }

        // A result of 0 means no earlier version code was recorded, and that case is handled as
        // the same version.
        long lastVersion =  PlanetNeptune.a(SuperBrowserApplication.appContext);
        // Example: a recorded 3 with an installed versionCode of 4 gives sameVersion false; a
        // recorded 0, or 4 against 4, takes the else branch with sameVersion true.
        if(lastVersion != 0 && lastVersion != PackageUtils.getPackageInfo(SuperBrowserApplication.appContext).versionCode){
            Context context = getApplicationContext();
            UpgradeOptions.Builder builder = new UpgradeOptions.Builder();
            builder.sameVersion = false;
            UpgradeManager.init(context, builder.build());
        }else{
            Context context = getApplicationContext();
            UpgradeOptions.Builder builder = new UpgradeOptions.Builder();
            builder.sameVersion = true;
            UpgradeManager.init(context, builder.build());
        }
        // These two are set before the process check, so the crash process and a process with a
        // null name also get them.
        PrivacyAgreement.callback = new PrivacyAgreementCallback(this);
        PrivacyAgreement.statsListener = new PrivacyStatsLogger();

        if (processName != null) {
            // Returning here means the crash-reporting process also skips ConfigSync, the config
            // tables, account, credit and user SDK setup at the end of onCreate.
            if (CrashReporter.isCrashProcess()) {
                return;
            }
            CrashConfig crashConfig = new BrowserCrashConfig(this,
                    appContext.getString(R.string.app_name), "1.0.5.1001", "unitbrowser");
            crashConfig.callbacks.listener = new CrashStatsLogger();
            // 初始化上报
            CrashReporter.init(this, crashConfig);
            // Defaults to 0, so analytics stays off unless the config holds a nonzero value.
            boolean analyticsEnabled = StatConfig.getInstance().getInt("alex.stat.enable", 0) != 0;

            if (analyticsEnabled) {

                // Only these three activity classes are handed to StatsActivityFilter, and only
                // when analytics is on.
                List<Class> activities = new ArrayList<>();
                activities.add(AppEnterActivity.class);
                activities.add(ShortcutEnterActivity.class);
                activities.add(LoginActivity.class);
                StatsActivityFilter.register(activities);
                StatsManager.setListener(new AnalyticsReporter.StatsManagerListener());
                SceneRegistry.setDefaultListener(new AnalyticsReporter.SceneRegistryListener());
                StatsManager.init(this, AnalyticsReporter.AppInfoProvider.class);
            }
            // The trade SDKs report through ReporterCallback; each statistics bundle gets the
            // switch snapshot of StatusBundleCollector.
            TradeStatistics.reporter = new ReporterCallback();
            StatisticsHub.extraProvider = new StatusBundleCollector();

            CleanReceiverController cleanReceiverController =
                    CleanReceiverController.getInstance(this);
            // Exact string matches, so a process with any other suffix leaves both flags false.
            boolean mainProcess = TextUtils.equals("com.superunit.browser", processName);
            boolean coreProcess = TextUtils.equals("com.superunit.browser:core", processName);
            // These flags must be set before the isContextSet branch, because that branch reads
            // them.
            cleanReceiverController.processName = processName;
            cleanReceiverController.mainProcess = mainProcess;
            cleanReceiverController.coreProcess = coreProcess;
            // Because screenOnEnabled and unlockEnabled are both true here, the screen receiver
            // below is registered whenever the context is set and this is the core process.
            cleanReceiverController.screenOnEnabled = true;
            cleanReceiverController.unlockEnabled = true;
            CleanStatsCallback statsCallback = new CleanStatsCallback(appContext);
            CleanReceiverConfig.getInstance().statsCallback = statsCallback;
            cleanReceiverController.cleanEnabled = true;
            cleanReceiverController.lockerEnabled = true;
            cleanReceiverController.notifyTimeEnabled = true;
            cleanReceiverController.boostNotifyEnabled = true;
            cleanReceiverController.usageGuideEnabled = true;
            // Without a stored controller context, none of the clean module, screen receiver or
            // locker setup runs here, although all the flags above are still left on the
            // controller.
            if (CleanReceiverController.isContextSet()) {
                Context context = CleanReceiverController.getContext();
                try {
                    if (cleanReceiverController.cleanEnabled) {
                        CleanModule.init(context);
                        // The config is applied only after CleanModule.init succeeds; an exception
                        // in either call skips the rest of this try and is ignored.
                        CleanModule.setConfig(CleanReceiverConfig.getInstance().cleanConfig);
                    }
                } catch (Exception ignored) {
                }
                // screen on/off broadcasts are only watched in the core process
                if (cleanReceiverController.coreProcess) {
                    try {
                        if (cleanReceiverController.screenOnEnabled || cleanReceiverController.unlockEnabled) {
                            IntentFilter filter = new IntentFilter();
                            filter.addAction("android.intent.action.SCREEN_ON");
                            filter.addAction("android.intent.action.SCREEN_OFF");
                            // Registered on the controller's own context rather than on
                            // appContext.
                            context.registerReceiver(cleanReceiverController.screenOnReceiver, filter);
                        }
                    } catch (Exception ignored) {
                    }
                }
                try {
                    if (cleanReceiverController.lockerEnabled) {
                        // The locker callback is attached right after init, inside the same try,
                        // so a failing init leaves the callback unset.
                        LockerModule.init(context, false);
                        LockerModule.callback = CleanReceiverConfig.getInstance().lockerCallback;
                    }
                } catch (Exception ignored) {
                }
            }
            // Set in every process that reaches this point, whether or not the locker was
            // initialized above.
            LockerModule.settingActivity = LockerSettingActivity.class;

            // A missing key yields 1, so the ad event listeners are on unless the config sets
            // another value.
            boolean enableAd = FeatureConfig.getInstance(appContext).getInt("xal.alex.starksdk.enable", 1) == 1;

            if (enableAd) {
                AdEventDispatcher.setListener(new AdEventForwarder());
                AdSdkStats.setListener(new AdSdkStatsForwarder());

            }
            // Both warm-up groups run only in the process whose name equals the package name, and
            // they are queued as two separate tasks on TaskExecutor.
            final String packageName = getPackageName();
            if (packageName.equals(processName)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        CacheWarmer.warmUp(appContext);
                        DataWarmer.warmUp(appContext);
                        IndexWarmer.warmUp(appContext);
                    }
                });
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        StorageWarmer.warmUp(appContext);
                        ResourceWarmer.warmUp(appContext);
                        ServiceWarmer.warmUp(appContext);
                    }
                });
            }
            // Same process test as the block above; channel values, cookies, CoreService and the
            // package helper are set up only in that process.
            if (packageName.equals(processName)) {
                channel = ChannelUtils.getChannel();
                subChannel = ChannelUtils.getSubChannel();
                // CookieSyncManager.createInstance has to be called before
                // CookieSyncManager.getInstance can be used anywhere in this process.
                CookieSyncManager.createInstance(this);
                // The core process starts CoreService as well, further down.
                appContext.startService(new Intent(appContext, CoreService.class));
                StarkFbHelper helper = StarkFbHelper.a(appContext);
                // Set up only when "c.fb.hp.e" is 1 and the configured package string is not
                // empty; a value such as "p1,p2" is split into two entries that replace whatever
                // helper.b held.
                if (FbHelperConfig.getInstance(helper.a).getInt("c.fb.hp.e", 0) == 1
                        && !TextUtils.isEmpty(FbHelperConfig.getInstance(helper.a).getPackages())) {
                    helper.b = new ArrayList<>(5);
                    helper.c = new StarkFbHelper.FbHelperPackageReceiver(helper);
                    String[] packages = FbHelperConfig.getInstance(helper.a).getPackages().split(",");
                    if (packages != null && packages.length > 0) {
                        List<String> packageList = Arrays.asList(packages);
                        if (packageList != null && !packageList.isEmpty()) {
                            helper.b.clear();
                            helper.b.addAll(packageList);
                        }
                    }
                    // Called after the package list is filled and before the receiver is
                    // registered.
                    helper.a();
                    if (helper.c != null) {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.intent.action.PACKAGE_ADDED");
                        filter.addAction("android.intent.action.PACKAGE_REMOVED");
                        // Package added and removed broadcasts carry a package: URI, so a filter
                        // without this data scheme would not match them.
                        filter.addDataScheme("package");
                        try {
                            // A failed registration is ignored, leaving the helper without package
                            // updates.
                            helper.a.registerReceiver(helper.c, filter);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            // The news process obtains the stats manager, sets up both news modules, then attaches
            // the listener that forwards their events to ActionStats.
            if (processName.equals(getPackageName() + ":news")) {
                NewsStatsManager.getInstance();
                NewsModule.init(this);
                NewsServiceModule.init(this);
                NewsStatsManager.getInstance().statsListener = new NewsStatsManager.StatsListener() {
                    @Override
                    public final void onEvent(Context context, int eventId, int count) {
                        // Passes the given count through; the two-argument overload below logs a
                        // count of 1.
                        ActionStats.log(context, eventId, count);
                    }

                    @Override
                    public final void onEvent(Context context, int eventId) {
                        ActionStats.log(context, eventId, 1);
                    }
                };
            }

            // The core process runs the daemon setup, starts CoreService, and wires the providers,
            // unlock scene, usage reporting and scene reporting.
            if (processName.equals(getPackageName() + ":core")) {
                try {
                    DaemonManager.setProcessName(processName);
                    DaemonManager.setListener(new DaemonStatsForwarder());
                    // A missing key yields 0, so the daemon stays disabled unless the config sets
                    // it to 1.
                    DaemonManager.setEnabled(FeatureConfig.getInstance(appContext).getInt("xal.lachesis.enable", 0) == 1);
                    DaemonConfig daemonConfig = new DaemonConfig();
                    daemonConfig.interval = 1800000L;
                    // add returns the config, which lets the two daemon entries be chained;
                    // CoreService is then named among the services the daemon setup is given.
                    DaemonConfig daemons = daemonConfig.add(
                            new JobSchedulerDaemon.a()).add(
                            new GcmDaemon.a());
                    daemons.serviceNames.add(CoreService.class.getName());
                    DaemonManager.start(this, daemons);
                } catch (Exception ignored) {
                }
                // Outside the try, so CoreService is started even when the daemon setup throws.
                appContext.startService(new Intent(appContext, CoreService.class));

                // SpUtils.init also ran in attachBaseContext; it is called again in this process
                // before the providers are set.
                SpUtils.init();
                Providers.configProvider = new ClientInfoProvider();
                Providers.deviceProvider = new MainScreenLauncher();
                Providers.networkProvider = new CoreStatsLogger();

                CoreModuleInitializer.init(this);
                StoredAgreementChecker checker = new StoredAgreementChecker();

                if (this != null) {
                    UnlockScene.context = getApplicationContext();
                    // The checker and context are stored before the scene is registered and
                    // monitored, and UnlockScene.init below runs after all of them.
                    UnlockScene.checker = checker;
                    SceneRegistry.register("unlock_scene", new UnlockScene$1());
                    UnlockSceneMonitor.start();
                }
                UnlockScene.init();

                UsageReporterConfig.Builder builder = new UsageReporterConfig.Builder();
                builder.listener = new UsageStatsListener() {
                    @Override
                    public final void onEvent(Context context, int eventId) {
                        ActionStats.log(context, eventId, 1);
                    }
                };
                // The listener is copied into the config through the builder, so it must be set on
                // the builder before this constructor runs.
                UsageReporterConfig config = new UsageReporterConfig(builder, (byte) 0);
                UsageReporter.init(appContext, config);

                // Scene reporting follows the "sp.key.user.enable" preference, which
                // PrivacyAgreementCallback.onAgreed writes. Each feature flag defaults to 1,
                // which means on.
                SceneService.a(this, StatsCallback.class);
                boolean userEnable = PrefsReader.getBoolean(appContext, "sp.key.user.enable",
                        "user_sdk_file");
                // Scene reporting follows the stored preference, while each of the three features
                // below is read from FeatureConfig and is on when its key is missing.
                SceneService.a(appContext, userEnable);
                SceneService.a(this, SceneFeature.FEATURE_INSTALLED_APP_LIST_REPORT,
                        FeatureConfig.getInstance(appContext).getInt("user.app.list.enable", 1) == 1);
                SceneService.a(this, SceneFeature.FEATURE_APP_USAGE_INFO_REPORT,
                        FeatureConfig.getInstance(appContext).getInt("user.app.user.info.enable", 1) == 1);
                SceneService.a(this, SceneFeature.FEATURE_BASE_INFO_REPORT,
                        FeatureConfig.getInstance(appContext).getInt("user.app.base.info.enable", 1) == 1);
                // The listener is set before check so that the result of this check reaches it.
                AppListChecker.listener = new AppListResultLogger();
                AppListChecker.getInstance(appContext).check();
            }

            // Registered in every process that gets past the crash check and has a non-null name.
            PackageWatcher.getInstance(this).register(new PackageEventLogger(), getPackageName());

            // Business events are logged with a count of 1, like the single-count overloads above.
            BusinessStats.setListener(new BusinessStatsListener() {
                @Override
                public final void onEvent(Context context, int eventId) {
                    ActionStats.log(context, eventId, 1);
                }
            });
        }

        // prepare runs before init, and both run in every process that does not return early,
        // including one with a null name.
        ConfigSync.prepare();
        ConfigSync.init(appContext);

        // 初始化Neptune
        BrowserNeptuneConfig neptuneConfig = new BrowserNeptuneConfig("com.superunit.browser:core");
        // The table names are handed over before the remote handler and the final
        // PlanetNeptune.a(this, neptuneConfig) call.
        PlanetNeptune.a(Arrays.asList("Trade_SkConfig", "g_trade_locker_v5", "g_trade_locker_v5_ad",
                "g_popup_scene", "NotifyClean", "Trade_NotifyAds", "Trade_CallShow",
                "Trade_AppExit", "Trade_Splash", "Trade_BackFull", "Trade_Exit_Clean", "g_trade_browser_v2" , "Trade_Uninstall"));

        // The module table class is registered before the handler and the start call that use the
        // registered tables.
        ConfigTableRegistry.register(ModuleConfigTable.class);
        PlanetNeptune.a(new RemoteConfigHandler());
        PlanetNeptune.a(this, neptuneConfig);


       // Runs in every process that reaches the end of onCreate, as does the config provider
       // below.
       DownloadDialogController.init(this, new DownloadDialogIntervalPolicy());
       ConfigBridge.provider = new CloudConfigProvider();

       SceneService.a(appContext, SceneEventHandler.class);
       try {
           // Each builder field is filled before AccountSdk.init; an exception anywhere in this
           // block skips the rest of it and is ignored, so credit setup below still runs.
           AccountSdk.Builder builder = AccountSdk.newBuilder(this);
           builder.helper = new AccountHelper(this);
           ThirdPartyLogin.Config.getInstance().setPlatformIds(AccountHelper.THIRD_LOGIN_IDS);
           builder.eventListener = new AccountHelper.EventListener();
           builder.imageLoader = new AccountImageLoader();
           builder.layoutId = R.layout.account_login_view_layout;
           AccountHelper.ViewCreator viewCreator = new AccountHelper.ViewCreator(appContext);
           Context builderContext = builder.context;
           int cityId = 26000;
           // bolts runs this preload task on a background executor, so it can still be running
           // while AccountSdk.init is called.
           Task.callInBackground(new AccountPreloader$1(builderContext, "a_b_c", cityId));
           builder.viewConfig = new LoginViewConfig(26000, viewCreator);
           builder.pageTag = new AccountHelper.PageTag("account");
           AccountSdk.init();
       } catch (Exception ignored) {

       }

       Context context = SuperBrowserApplication.appContext;
       // appContext was stored at the start of onCreate, so this throws only if
       // getApplicationContext returned null, and the throw would abort onCreate.
       if (context == null) {
           throw new IllegalArgumentException("context is null");
       }
       // An Application context is stored as it is; any other context is replaced by its
       // application context.
       if (context instanceof Application) {
           CreditContextHolder.context = context;
       } else {
           CreditContextHolder.context = context.getApplicationContext();
       }
       CreditService.a(context);

       CreditConfig creditConfig = CreditConfig.Holder.INSTANCE;
       creditConfig.priorities.put(19, -1);

        EventLogger.Entry entry = new EventLogger.Entry();
       // The map is created only when absent, so entries that are already present are kept and the
       // credit center entry is added to them.
       if (creditConfig.pageEntries == null) {
           creditConfig.pageEntries = new HashMap<>();
       }

       // Keyed by the simple class name of the credit center activity.
       creditConfig.pageEntries.put(CreditCenterActivity.class.getSimpleName(), entry);
       creditConfig.pageTag = new AccountHelper.PageTag("Credit");
       CreditHooks.handler = new CreditHandler();
       // The search SDK task is queued last, after the product id set near the top of onCreate.
       TaskExecutor.getInstance().execute(new SearchSdkInitTask());
       // With finish false, the config class is applied only when the stored "sp.key.user.enable"
       // is true.
       initUserSdk(this, false);
    }

    /**
     * Reads a static flag that starts false and changes only through setEnabled.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        SuperBrowserApplication.enabled = enabled;
    }

    private Application.ActivityLifecycleCallbacks activityCallbacks;
    private static boolean enabled = false;
    private static SuperBrowserApplication instance = null;

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on devices this
        // unregistration normally never runs.
        unregisterActivityLifecycleCallbacks(activityCallbacks);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every intent goes through IntentInterceptor before the launch; any exception from the
        // launch, such as no activity matching, is swallowed so the caller sees no error.
        IntentInterceptor.intercept(this, intent);
        try {
            super.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Same interception and error handling as the single-argument overload, with the options
        // bundle passed through.
        IntentInterceptor.intercept(this, intent);
        try {
            super.startActivity(intent, options);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void startActivities(Intent[] intents) {
        // Unlike startActivity, these overloads do not call IntentInterceptor and let launch
        // exceptions reach the caller.
        super.startActivities(intents);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
    }

    @Override
    public boolean startInstrumentation(ComponentName className, String profileFile, Bundle arguments) {
        return super.startInstrumentation(className, profileFile, arguments);
    }

    /**
     * Config class that initUserSdk hands to UserSdk; its number and string lookups all read
     * CloudConfig with the caller's default.
     */
    public static class AppConfig extends UserSdkConfig {
        @Override
        public final long getLong(String key, long defaultValue) {
            return CloudConfig.get(key, defaultValue);
        }

        @Override
        public final int getInt(String key, int defaultValue) {
            // Reads the same CloudConfig store and casts the lookup result to int.
            return (int) CloudConfig.get(key, defaultValue);
        }

        @Override
        public final String getString(String key, String defaultValue) {
            return CloudConfig.get(key, defaultValue);
        }

        @Override
        public final String getSdkVersion() {
            // Same version string as the one given to the crash config in onCreate.
            return "1.0.5.1001";
        }

        @Override
        public final String getAppId() {
            // Both ids are read through ContextHolder.context rather than through a context passed
            // in.
            return ClientInfo.getAppId(ContextHolder.context);
        }

        @Override
        public final String getClientVersion() {
            return ClientInfo.getVersion(ContextHolder.context);
        }

        @Override
        public final String getExtra() {
            // No extra data is supplied to the user SDK.
            return "";
        }
    }

    /**
     * Class handed to SceneService in the core process; each scene event and flush is passed
     * straight to StatsDispatcher.
     */
    public static final class StatsCallback implements SceneStats.Callback {
        @Override
        public final void onEvent(int eventId, Bundle bundle) {
            StatsDispatcher.log(eventId, bundle);
        }

        @Override
        public final void onFlush() {
            StatsDispatcher.flush();
        }
    }

    /**
     * Called from PrivacyAgreementCallback.onAgreed. finish=true applies the config class without
     * reading the stored preference.
     */
    static void initAgreedUserSdk(Application application) {
        initUserSdk(application, true);
    }

    /**
     * Leaves debug mode untouched only when pendingPackages holds entries and DebugHelper is not
     * following the system; for example, an empty set turns debug mode on whatever the
     * follow-system setting is.
     */
    static void refreshDebugMode(SuperBrowserApplication application) {
        DebugHelper.init();
        boolean followSystem = DebugHelper.isFollowSystem();
        if (!application.pendingPackages.isEmpty() && !followSystem) {
            return;
        }
        // DebugHelper.init runs again before the flag is set, in the same order as in onCreate.
        DebugHelper.init();
        DebugHelper.setEnabled(true);
    }

    /**
     * UserSdk.init always runs. The config class is set only when finish is true or the stored
     * "sp.key.user.enable" is true. The preference is read through appContext, not through
     * application.
     */
    static void initUserSdk(Application application, boolean finish) {
        UserSdk.init(application);
        boolean enable =
                finish || PrefsReader.getBoolean(appContext, "sp.key.user.enable", "user_sdk_file");

        if (enable) {
            UserSdk.setConfigClass(application, AppConfig.class);
        }
    }
}
