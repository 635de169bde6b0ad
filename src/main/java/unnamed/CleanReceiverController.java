/*
 * A lazily created singleton keeps the application context and a set of public feature switches,
 * and exposes screenOnReceiver, which does all of its work when the screen turns on. Each enabled
 * switch runs one independent branch, in order: a timed notification ad through NotifyAdManager, a
 * memory-usage boost notification that alternates between an ad and a plain result, and a
 * usage-access guide notification with its own interval and show cap. The branches reach shared
 * state through the static getContext, ConfigHolder and several preference helpers. getInstance
 * must therefore have run with a non-null context before the receiver fires, or the first branch
 * fails on a null context.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Random;

import org.enceladus.appexit.R;
import org.enceladus.guide.UsageGuideTempActivity;

public class CleanReceiverController {
    public String tag = null;
    public boolean enabled = true;
    /**
     * Created once by getInstance; building it also fills the static appContext that every branch
     * of the receiver reads.
     */
    private static CleanReceiverController instance = null;

    /**
     * Holds the application context, not the caller's, so it outlives any activity that created
     * the controller; it is only written while still null.
     */
    private static Context appContext = null;

    //Settings
    public boolean usageGuideEnabled = false;
    /**
     * Switch for the notification-ad branch of screenOnReceiver; off by default.
     */
    public boolean notifyTimeEnabled = false;
    /**
     * Switch for the memory boost branch of screenOnReceiver; off by default.
     */
    public boolean boostNotifyEnabled = false;
    public String processName = null;
    public boolean mainProcess, coreProcess, screenOnEnabled, unlockEnabled, cleanEnabled, lockerEnabled;
    private boolean ready = false;

    /**
     * Acts only on ACTION_SCREEN_ON, then runs each enabled branch below in turn; a branch that
     * bails out does not stop the later ones.
     */
    public BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or any other action returns at once, so a broader filter sharing this
            // receiver does nothing here.
            if(intent == null || !Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
                return;
            }
            if(notifyTimeEnabled){
                Context controllerContext = CleanReceiverController.getContext();
                ConfigHolder configHolder = ConfigHolder.getInstance();
                // Falls back to the no-op defaultCallback when no primary callback is set, so the
                // manager is never handed a null callback from here.
                NotifyAdManager.AdCallback primaryCallback = configHolder.primaryCallback != null ? configHolder.primaryCallback : configHolder.defaultCallback;

                Context applicationContext = controllerContext.getApplicationContext();
                // -1 means the marker was never written: it is set to 0 and the config's default
                // state is applied once, so later screen-ons skip this step.
                int defaultApplied = MultiPrefs.getInt(applicationContext, "n_a_s_f", "n_d_e_i", -1);
                if(defaultApplied == -1) {
                    MultiPrefs.putInt(applicationContext, "n_a_s_f", "n_d_e_i", 0);
                    NotifyAdSwitch.applyState(applicationContext, NotifyAdConfig.getInstance(applicationContext).getDefaultState());
                }
                // The branch goes on only while this stored flag is true; it reads as false when
                // the key is absent.
                boolean deEnabled = MultiPrefs.getBoolean(applicationContext, "n_a_s_f", "n_d_e", false);
                if(deEnabled)  {
                    NotifyAdManager manager = NotifyAdManager.getInstance(controllerContext);

                    // Minutes from NotifyAdConfig turned into milliseconds; 60 minutes gives
                    // 3,600,000 ms.
                    long notifyInterval = NotifyAdConfig.getInstance(manager.context).getIntervalMinutes() * 60000L;
                    // The first time, nothing is shown; the stored time is backdated by the
                    // interval minus 10 to 19 minutes. With a 60-minute interval and 15 drawn, the
                    // saved time is 45 minutes ago.
                    if(NotifyTimePrefs.getLong(manager.context, "notify_time") == 0L) {
                        int minutes = new Random().nextInt(10)+10;
                        NotifyTimePrefs.putLong(manager.context, "notify_time", System.currentTimeMillis() - (notifyInterval - minutes * 60000L));
                    } else if (manager.isNotifyDue(notifyInterval) && !manager.isShowing){
                        // Callback and interval are stored on the shared manager before the
                        // delayed message is posted, so they are in place when its handler runs
                        // 500 to 1499 ms later.
                        manager.callback = primaryCallback;
                        manager.interval = notifyInterval;
                        int delay = new Random().nextInt(1000)+500;
                        manager.handler.sendEmptyMessageDelayed(6, delay);
                    }
                }
            }
            if(boostNotifyEnabled) {
                // The shared ad handler from ConfigHolder is copied into BoostAdSlots before the
                // boost checks run.
                BoostAdSlots.adHandler = ConfigHolder.getInstance().adHandler;
                // Boost clean notification when the screen turns on
                BoostCleanNotifier notifier = BoostCleanNotifier.getInstance(CleanReceiverController.getContext());
                BoostNotifyConfig boostConfig = BoostNotifyConfig.getInstance(notifier.context);

                if (boostConfig.isEnabled()) {
                    BoostNotifyConfig thresholdConfig = BoostNotifyConfig.getInstance(notifier.context);

                    // The local value, 0.75 unless stored otherwise, is only the default for the
                    // remote lookup, so a remote value overrides it.
                    float defaultThreshold = thresholdConfig.getLocalFloat("boost_notification_threshhold", (0.75F));
                    float threshold = (float) thresholdConfig.remoteConfig.getFloat(thresholdConfig.context, "za6Yanl", defaultThreshold);

                    if (BoostCleanConditions.canShow(notifier.context)) {
                        long totalMemory = MemoryStats.getTotal();

                        // Passes when the usage ratio is at or above the threshold, so a ratio
                        // exactly equal to 0.75 qualifies with the default.
                        if (MemoryStats.getUsageRatio(MemoryStats.getUsed(), totalMemory) >= threshold) {
                            long lastAdTime = CleanNotifyPrefs.getLong(notifier.context, "sp_key_notify_clean_ad_time");
                            BoostNotifyConfig intervalConfig = BoostNotifyConfig.getInstance(notifier.context);
                            // The interval is kept in seconds, 3600 by default, and multiplied by
                            // 1000; 3600 becomes 3,600,000 ms.
                            long defaultIntervalSeconds = intervalConfig.getLocalLong("interval_seconds", ((long) (60 * 60)));
                            long adInterval = intervalConfig.remoteConfig.getLong(intervalConfig.context, "THE0Moj", defaultIntervalSeconds) * 1000L;
                            long timeDiff = (System.currentTimeMillis() - lastAdTime);
                            // A zero or negative difference, as when the saved time lies in the
                            // future after a clock change, also counts as elapsed, so the branch
                            // cannot stall until the clock catches up.
                            boolean adIntervalPassed = timeDiff > adInterval || timeDiff <= 0;
                            if (adIntervalPassed) {
                                BoostAdConfig adConfig = BoostAdConfig.getInstance(notifier.context);

                                int defaultEnable = adConfig.getLocalInt("enable", 0);
                                // The ad path runs only when the remote value is exactly 1; any
                                // other value sends result -1 to the notifier instead.
                                boolean boostNotifyAdEnabled = (adConfig.remoteConfig.getInt(adConfig.context, "iGAETrl", defaultEnable) == 1);
                                if (boostNotifyAdEnabled) {
                                    SharedPreferences sharedPreferences = notifier.context.getSharedPreferences("notify_clean_shared_prefs", Context.MODE_PRIVATE);
                                    int showNotifyBoostCleanCount = sharedPreferences.getInt("sp_key_show_notify_boost_clean_count", 0);
                                    // The stored count picks the action: even counts go for an ad,
                                    // odd counts store count plus one and show result 2. Count 4
                                    // tries an ad; count 5 stores 6 and notifies.
                                    int option = showNotifyBoostCleanCount % 2;
                                    switch (option) {
                                        case 0: {
                                            BoostAdLoader adLoader = BoostAdLoader.getInstance(notifier.context);
                                            // The even branch does not change the count itself;
                                            // BoostCleanAdCallback receives the current count.
                                            CleanAdCallback callback = new BoostCleanAdCallback(notifier, showNotifyBoostCleanCount);

                                            if (BoostAdLoader.DEBUG) {
                                                Log.i(BoostAdLoader.TAG, "checkLoadAd");
                                            }

                                            // A request already in flight ends the branch before
                                            // the ad time is stamped, so a later screen-on is not
                                            // held back by this one.
                                            if (adLoader.adRequest != null && adLoader.adRequest.isLoading()) {
                                                break;
                                            }
                                            // Stamped before a cached ad is served or a load
                                            // starts, so the interval above restarts even if the
                                            // load later fails.
                                            CleanNotifyPrefs.putLong(adLoader.context, "sp_key_notify_clean_ad_time", System.currentTimeMillis());
                                            // A cached ad is reused only while neither expired nor
                                            // already shown; the callback then gets it right away,
                                            // without a new load.
                                            if (adLoader.cachedAd != null && (!adLoader.cachedAd.isExpired() && !adLoader.cachedAd.isShown())) {
                                                if (BoostAdLoader.DEBUG) {
                                                    Log.i(BoostAdLoader.TAG, "AD available ");
                                                }

                                                callback.onAdLoaded(adLoader.cachedAd);
                                                break;
                                            }
                                            // Otherwise the same callback is handed to the loader
                                            // for a fresh load.
                                            adLoader.loadAd(callback);
                                            break;
                                        }
                                        case 1: {
                                            CleanNotifyPrefs.putInt(notifier.context, "sp_key_show_notify_boost_clean_count", showNotifyBoostCleanCount + 1);
                                            notifier.notifyResult(2);
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                } else {
                                    notifier.notifyResult(-1);
                                }
                            }
                        }
                    }
                }

                // Copied after the boost branch ends, whether or not any notification or ad load
                // took place.
                BoostAdSlots.adLoader = ConfigHolder.getInstance().adLoader;
            }

            if(usageGuideEnabled){
                UsageGuideNotifier guideNotifier = UsageGuideNotifier.getInstance(appContext);
                Context guideContext = guideNotifier.context;
                boolean guideConfigEnabled;
                // The remote switch is read only where the helper reports support; elsewhere the
                // guide is off.
                if (UsageGuideSupport.isSupported(guideContext)) {
                    RemoteConfig enableConfig = RemoteConfig.getInstance(guideContext);
                    int defaultGuideEnable = enableConfig.getLocalInt("usage_notify_guide_enable", 0);
                    guideConfigEnabled = enableConfig.remoteConfig.getInt(enableConfig.context, "hSd88G", defaultGuideEnable) == 1;
                } else {
                    guideConfigEnabled = false;
                }
                // The guide also needs Lollipop or later and usage access not yet granted; once
                // access is granted it stops.
                boolean enableUsageGuideFeature = guideConfigEnabled &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !UsageAccessUtil.hasUsageAccess(guideContext);
                if(enableUsageGuideFeature) {
                    long lastUsageGuideShowTime = PrefsUtil.getLong(guideNotifier.context, "ap_key_last_show_usage_guide_time");

                    boolean shouldShowGuide = false;
                    // The first qualifying screen-on only records the time, so the first guide
                    // cannot appear before one full interval has passed.
                    if(lastUsageGuideShowTime == 0L) {
                        PrefsUtil.putLong(guideNotifier.context, "ap_key_last_show_usage_guide_time", System.currentTimeMillis());
                    } else {
                        int shownCount = PrefsUtil.getInt(guideNotifier.context, "ap_key_show_usage_guide_count");

                        RemoteConfig intervalConfig = RemoteConfig.getInstance(guideNotifier.context);
                        long intervalHours = intervalConfig.getLocalLong("guide.interval.h", 24L);
                        intervalHours = intervalConfig.remoteConfig.getLong(intervalConfig.context, "vPGFKbx", intervalHours);
                        // Hours to milliseconds, with zero or negative hours falling back to 24;
                        // 24 hours gives 86,400,000 ms.
                        long guideInterval = 3600 * 1000 * (intervalHours <= 0 ? 24 : intervalHours);

                        RemoteConfig maxCountConfig = RemoteConfig.getInstance(guideNotifier.context);
                        int maxCount = maxCountConfig.getLocalInt("guide.max.count", 3);
                        maxCount = maxCountConfig.remoteConfig.getInt(maxCountConfig.context, "OHH4dnG", maxCount);

                        // A negative remote cap falls back to 3; a cap of 0 is kept, so the check
                        // below fails for any count of 0 or more.
                        if(maxCount < 0 ) {
                            maxCount = 3;
                        }
                        long now = System.currentTimeMillis();
                        // Both must hold: fewer shows than the cap and strictly more than one
                        // interval since the last show. Cap 3, count 2 and a last show 25 hours
                        // ago with a 24-hour interval shows the guide; count 3 never does.
                        shouldShowGuide = (shownCount < maxCount && now - lastUsageGuideShowTime > guideInterval);
                    }
                    if(shouldShowGuide) {
                        int iconRes;
                        NotificationManager notificationManager = (NotificationManager)guideNotifier.context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Without a NotificationManager nothing is posted, and the time and count
                        // stay unchanged.
                        if(notificationManager != null) {
                            iconRes = R.drawable.app_exit_guide_tips_icon;
                            String notifySmallText = guideNotifier.context.getResources().getString(R.string.usage_access_notify_summary);
                            String notifyTitle = guideNotifier.context.getResources().getString(R.string.usage_access_notify_title);

                            // Nothing is posted if the title or the summary resolves to an empty
                            // string.
                            if(iconRes > 0 && !TextUtils.isEmpty(notifySmallText) && !TextUtils.isEmpty(notifyTitle)) {

                                Intent guideIntent = new Intent(guideNotifier.context, UsageGuideTempActivity.class);
                                // NEW_TASK is required to start an activity from a non-activity
                                // context; together with CLEAR_TASK it opens the guide activity in
                                // a fresh task.
                                guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the
                                // same request code before making this one.
                                PendingIntent pendingIntent = PendingIntent.getActivity(guideNotifier.context, 11002, guideIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                                NotificationSupport.Builder builder = new NotificationSupport.Builder(guideNotifier.context);

                                // On API 21 and 22 the app's own icon is the small icon; other
                                // versions use the guide drawable.
                                if((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                                        || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)
                                        && guideNotifier.context.getApplicationInfo() != null) {
                                    builder.setSmallIcon(guideNotifier.context.getApplicationInfo().icon);
                                } else {
                                    builder.setSmallIcon(iconRes);
                                }

                                NotificationSupport.Builder titledBuilder = builder.setContentTitle(notifyTitle);
                                // The large icon is the same guide drawable decoded into a bitmap.
                                titledBuilder.largeIcon = BitmapFactory.decodeResource(guideNotifier.context.getResources(), iconRes);

                                NotificationSupport.Builder notifyBuilder = titledBuilder.setContentText(notifySmallText).setTicker(notifyTitle).setAutoCancel();
                                notifyBuilder.contentIntent = pendingIntent;

                                notificationManager.notify(11001, notifyBuilder.build());

                                // Time and count are updated only after notify, so the cap and
                                // interval count only notifications actually posted.
                                PrefsUtil.putLong(guideNotifier.context, "ap_key_last_show_usage_guide_time", System.currentTimeMillis());
                                int guideCount = PrefsUtil.getInt(guideNotifier.context, "ap_key_show_usage_guide_count");
                                PrefsUtil.putInt(guideNotifier.context, "ap_key_show_usage_guide_count", guideCount + 1);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * The context passed by the first caller is the one kept; arguments on later calls are
     * ignored.
     */
    public static CleanReceiverController getInstance(Context context) {
        if (instance == null) {
            synchronized (CleanReceiverController.class) {
                if (instance == null) {
                    instance = new CleanReceiverController(context);
                }
            }
        }
        return instance;
    }
    private CleanReceiverController(Context context) {
        // A null context keeps the current appContext but still overwrites the package name.
        if (!isContextSet()) {
            appContext = context == null ? appContext : context.getApplicationContext();
            AppGlobals.packageName = context == null ? "" : context.getPackageName();
        }
    }

    /**
     * False until a controller has been built with a non-null context; getContext returns null
     * until then.
     */
    public static boolean isContextSet() {
        return appContext != null;
    }

    public static Context getContext() {
        return appContext;
    }
}
