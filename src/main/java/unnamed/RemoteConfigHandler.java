/*
 * Reacts to activation and remote-config callbacks. On an activation whose reason is "referrer",
 * in the app's ":core" process only, it schedules a questionnaire notification once per install
 * after a delay. On a file update in that process, it reloads ConfigFileHandler when that handler
 * claims the file. On a config update, it walks seven named modules and maps certain config names
 * to feature switches: locker, call show, app exit, notification ads, junk clear and popup scenes.
 * The common rule is that a value above 0 turns a feature on, below 0 turns it off, and 0 leaves
 * it unchanged. Global config updates are ignored.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.selvivo.battery.R;
import com.selvivo.browser.app.SuperBrowserApplication;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.neptune.bean.ActivationBean;
import org.neptune.bean.RemoteConfigUpdateBean;
import org.trade.popupad.module.scene.lokcer.SceneUnlock;

public final class RemoteConfigHandler implements RemoteConfigListener {
    @Override
    public final void onActivateSuccess(ActivationBean activationBean) {
        String processName = CursorUtils.getCurrentProcessName();
        final Context context = SuperBrowserApplication.appContext;
        // Any process other than package name plus ":core" does nothing, so a given activation is
        // handled only in that process.
        if (processName != null && processName.equals(context.getPackageName() + ":core")) {
            boolean isInstall =
                    "referrer".equals(activationBean.reason);
            Questionnaire.Builder builder = new Questionnaire.Builder();
            // The notification id (20090) and icon are fixed before the install check, even though
            // they are used only on the referrer path.
            builder.questionnaire.notificationId = 20090;
            builder.questionnaire.iconRes = R.drawable.logo_notify;
            // Supplies durations by config key, with 1 when a key is missing.
            TimeProvider timeProvider = new TimeProvider() {
                @Override
                public final long getTime(String key) {
                    return ConfigValues.getLong(key, 1L);
                }
            };
            builder.questionnaire.timeProvider = timeProvider;
            if (isInstall) {
                // The pid comes from the user id. The campaign name falls back to the serial id
                // when AppIdentity returns an empty campaign.
                builder.questionnaire.pid = AppIdentity.getUserId(context);
                String campaign = AppIdentity.getCampaignName(context);
                builder.questionnaire.campaignName = TextUtils.isEmpty(campaign)
                        ? AppIdentity.getSerialId(context) : campaign;
                // Both values must be non-empty, or nothing is scheduled and the shown-before flag
                // stays unset.
                if (builder.questionnaire != null && !TextUtils.isEmpty(builder.questionnaire.pid)
                        && !TextUtils.isEmpty(builder.questionnaire.campaignName)) {
                    Questionnaire questionnaire = builder.questionnaire;
                    // the questionnaire is scheduled only once
                    if (!PreferenceManager.getDefaultSharedPreferences(context)
                            .getBoolean("show_questionnaire_before", false)) {
                        // The flag is written before the timer is scheduled. A later activation
                        // therefore skips scheduling even if this timer never fires.
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putBoolean("show_questionnaire_before", true).apply();
                        QuestionnaireListener listener = new QuestionnaireListener(questionnaire, context);
                        QuestionnaireNotification.Params params = new QuestionnaireNotification.Params();
                        params.pid = questionnaire.pid;
                        params.campaignName = questionnaire.campaignName;
                        params.notificationId = questionnaire.notificationId;
                        // The task runs once after delayMinutes converted to milliseconds, for
                        // example 30 becomes 1,800,000 ms. It also receives the Timer itself.
                        Timer timer = new Timer();
                        long delayMinutes = questionnaire.getDelayMinutes();
                        timer.schedule(questionnaire.new DelayTask(delayMinutes, timer,
                                        new QuestionnaireShowAction(questionnaire, context, listener, params), (byte) 0),
                                TimeUnit.MINUTES.toMillis(delayMinutes));
                    }
                }
            }
        }
    }

    @Override
    public final void onFileUpdate(String moduleName, String fileName) {
        String processName = CursorUtils.getCurrentProcessName();
        Context context = SuperBrowserApplication.appContext;
        // Handled only in the ":core" process, and only when ConfigFileHandler recognizes the file
        // name.
        if (processName != null && processName.equals(context.getPackageName() + ":core")) {
            if (ConfigFileHandler.getInstance(context).isHandledFile(fileName)) {
                ConfigFileHandler.getInstance(context).reload();
            }
        }
    }

    @Override
    public final void onRemoteConfigUpdate(RemoteConfigUpdateBean remoteConfigUpdateBean) {
        List<RemoteConfigUpdateBean.ModuleBean> modules;
        // A null bean or a null module list means nothing is done.
        if (remoteConfigUpdateBean != null && (modules = remoteConfigUpdateBean.moduleBeanList) != null) {
            for (RemoteConfigUpdateBean.ModuleBean module : modules) {
                // Module names are compared case-insensitively. Null modules, unnamed modules and
                // modules outside this list are skipped.
                if (module != null && !TextUtils.isEmpty(module.moduleName) &&
                        ("Trade_NotifyAds".equalsIgnoreCase(module.moduleName) ||
                        "Trade_CallShow".equalsIgnoreCase(module.moduleName) ||
                        "Trade_AppExit".equalsIgnoreCase(module.moduleName) ||
                        "g_trade_locker_v5_ad".equalsIgnoreCase(module.moduleName) ||
                        "g_trade_locker_v5".equalsIgnoreCase(module.moduleName) ||
                        "Trade_Uninstall".equalsIgnoreCase(module.moduleName) ||
                        "g_popup_scene".equalsIgnoreCase(module.moduleName))) {
                    List<RemoteConfigUpdateBean.ConfigUpdateBean> configUpdates = module.configUpdateBeanList;
                    // The module's name picks one branch below, and each config update in the list
                    // is checked against the config names that branch handles.
                    if (SuperBrowserApplication.appContext != null && configUpdates != null && !configUpdates.isEmpty()) {
                        for (RemoteConfigUpdateBean.ConfigUpdateBean configUpdate : configUpdates) {
                            if ("g_trade_locker_v5_ad".equalsIgnoreCase(module.moduleName) ||
                                    "g_trade_locker_v5".equalsIgnoreCase(module.moduleName)) {
                                final Context context = SuperBrowserApplication.appContext;
                                final String configName = configUpdate.configName;
                                LockerConfig lockerConfig = LockerConfig.getInstance(context);
                                if (!TextUtils.isEmpty(configName) &&
                                        TextUtils.equals(configName,"CPBVvKl")) {
                                    // The user switch defaults to 1, and anything outside 0..1 is
                                    // reset to 1, so 5 and -2 both become 1.
                                    int userSwitch = LockerConfig.getInstance(lockerConfig.context)
                                            .getInt("user.force.enable", "3jd6I", 1);
                                    if (userSwitch > 1 || userSwitch < 0) {
                                        userSwitch = 1;
                                    }
                                    // skipped when the user switch is off and the new locker is forced
                                    if (userSwitch == 1 || !LockerPrefs.getBoolean(lockerConfig.context, "new.locker.force.enable", true)) {
                                        // A positive value enables the smart locker, a negative
                                        // one disables it, and 0 changes nothing.
                                        int value = lockerConfig.getInt("cg.fe", configName, 0);
                                        SmartLocker smartLocker = SmartLocker.getInstance(lockerConfig.context);
                                        if (value > 0) {
                                            smartLocker.setEnabled(lockerConfig.context, true);
                                        } else if (value < 0) {
                                            smartLocker.setEnabled(lockerConfig.context, false);
                                        }
                                    }
                                }
                            } else if ("Trade_CallShow".equalsIgnoreCase(module.moduleName)) {
                                CallShowConfig callShowConfig = CallShowConfig.getInstance(SuperBrowserApplication.appContext);
                                String configName = configUpdate.configName;
                                if (!TextUtils.isEmpty(configName)) {
                                    if (TextUtils.equals(configName,"Wgu9nR")) {
                                        CallShowConfig config = CallShowConfig.instance;
                                        // The forced default from CallShowConfig is used as the
                                        // fallback when configSource reads the remote value.
                                        int forceS = config.getInt("cs.force.enable", 0);
                                        int value = config.configSource.getValue(config.context, "Wgu9nR", forceS);
                                        if (value > 0) {
                                            CallReminderSettings.setEnabled(callShowConfig.context, true);
                                        } else if (value < 0) {
                                            CallReminderSettings.setEnabled(callShowConfig.context, false);
                                        }
                                    }
                                    // This check is separate from the one above, so one config
                                    // name can match at most one of them. A non-zero switch value
                                    // sets the switch to value > 0.
                                    if (TextUtils.equals(configName, "va48oea")) {
                                        int open = CallShowConfig.instance.getSwitchValue();
                                        if (open != 0) {
                                            CallShowSwitch.setEnabled(callShowConfig.context, open > 0);
                                        }
                                    }
                                }
                            } else if ("Trade_AppExit".equalsIgnoreCase(module.moduleName)) {
                                RemoteConfig appExitConfig = RemoteConfig.getInstance(SuperBrowserApplication.appContext);
                                String configName = configUpdate.configName;
                                if (!TextUtils.isEmpty(configName)
                                        && TextUtils.equals(configName, "XPNQejK")) {
                                    // The stored force value is the fallback. A non-zero result
                                    // sets app exit to value > 0, for example -1 turns it off.
                                    int forceS = appExitConfig.getInt("force.enable", 0);
                                    int value = appExitConfig.configSource.getValue(appExitConfig.context, "XPNQejK", forceS);
                                    if (value != 0) {
                                        AppExitSettings.setEnabled(appExitConfig.context, value > 0);
                                    }
                                }
                            } else if ("Trade_NotifyAds".equalsIgnoreCase(module.moduleName)) {
                                NotifyAdsConfig notifyAdsConfig = NotifyAdsConfig.getInstance(SuperBrowserApplication.appContext);
                                String configName = configUpdate.configName;
                                if (!TextUtils.isEmpty(configName)
                                        && TextUtils.equals(configName, "XG9OKIh")) {
                                    // Same rule as the locker: above 0 enables notification ads,
                                    // below 0 disables them, and 0 leaves them as they are.
                                    int notiOpen = notifyAdsConfig.getInt("notify.force.enable", 0);
                                    int value = notifyAdsConfig.configSource.getValue(notifyAdsConfig.context, configName, notiOpen);
                                    if (value > 0) {
                                        NotifyAdsSwitch.setEnabled(notifyAdsConfig.context, true);
                                    } else if (value < 0) {
                                        NotifyAdsSwitch.setEnabled(notifyAdsConfig.context, false);
                                    }
                                }
                            } else if ("Trade_Uninstall".equalsIgnoreCase(module.moduleName)) {
                                UninstallConfig uninstallConfig = UninstallConfig.getInstance(SuperBrowserApplication.appContext);
                                String configName = configUpdate.configName;
                                if (!TextUtils.isEmpty(configName)) {
                                    if (TextUtils
                                            .equals(
                                                    configName,
                                                    "aapf7zE")) {
                                        Context context = uninstallConfig.context;
                                        // The fallback for both uninstall switches comes from
                                        // UninstallConfig.defaults, not from the instance.
                                        int uninstallS = UninstallConfig.defaults.getInt("switch.force", 0);
                                        int value = uninstallConfig.configSource.getValue(uninstallConfig.context, "aapf7zE", uninstallS);
                                        if (value != 0) {
                                            JunkClearSettings.setForceSwitch(context, value > 0);
                                        }
                                    }
                                    // A second independent name check on the same module. It
                                    // drives the setting-UI switch, where the block above drives
                                    // the force switch.
                                    if (TextUtils
                                            .equals(
                                                    configName,
                                                    "XG9qzdx")) {
                                        Context context = uninstallConfig.context;
                                        int junkS = UninstallConfig.defaults.getInt("setting.ui.switch", 0);
                                        int value = uninstallConfig.configSource.getValue(uninstallConfig.context, "XG9qzdx", junkS);
                                        if (value != 0) {
                                            JunkClearSettings.setSettingSwitch(context, value > 0);
                                        }
                                    }
                                }
                            } else if ("g_popup_scene".equalsIgnoreCase(module.moduleName)) {
                                final Context context = SuperBrowserApplication.appContext;
                                final String configName = configUpdate.configName;
                                UnlockSceneConfig unlockConfig = UnlockSceneConfig.getInstance(context);
                                if (!TextUtils.isEmpty(configName) && TextUtils.equals(configName, "9YRKqP")) {
                                    // Enabling the unlock scene also starts PopupScene, and
                                    // disabling it stops PopupScene.
                                    int value = unlockConfig.getInt("unlock.scene.force.enable", configName);
                                    if (value > 0) {
                                        SceneUnlock.setUnlockSceneEnable(unlockConfig.context, true);
                                        PopupScene.start();
                                    } else if (value < 0) {
                                        SceneUnlock.setUnlockSceneEnable(unlockConfig.context, false);
                                        PopupScene.stop();
                                    }
                                }
                                // A second config name in the same module. Its locally stored f.e
                                // value, default 0, is only the fallback for configSource.
                                PopupLockerConfig popupLockerConfig = PopupLockerConfig.getInstance(context);
                                if (!TextUtils.isEmpty(configName) && TextUtils.equals(configName, "bHzmUqD")) {
                                    int value = popupLockerConfig.getInt("f.e", 0);
                                    value = popupLockerConfig.configSource.getValue(popupLockerConfig.context, configName, value);
                                    if (value > 0) {
                                        PopupScene.setEnabled(true);
                                        PopupScene.start();
                                    } else if (value < 0) {
                                        PopupScene.setEnabled(false);
                                        PopupScene.stop();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Global config updates are received but nothing is done with them.
     */
    @Override
    public final void onRemoteGlobalConfigUpdate(List<String> remoteGlobalConfig) {
    }
}
