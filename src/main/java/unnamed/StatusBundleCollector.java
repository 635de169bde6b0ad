/*
 * Fills a statistics Bundle first with TradeStatistics extras, then with the default browser
 * package and the on/off state of several features, as 0/1 ints or as booleans. Everything after
 * appendExtras sits in one try block. An exception in any lookup stops the later keys from being
 * added, while keys already put remain.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvivo.browser.app.SuperBrowserApplication;
import com.wasp.sdk.push.PushMessageManager;

public final class StatusBundleCollector extends StatisticsHub.ExtraProvider {
    @Override
    public final void fillExtras(Bundle bundle) {
        TradeStatistics.appendExtras(bundle);
        try {
            Context context = SuperBrowserApplication.appContext;
            bundle.putString("default_browser_s", DefaultBrowserUtils.getDefaultBrowserPackage(context));
            bundle.putInt("smart_locker_l", SmartLocker.isEnabled(context) ? 1 : 0);
            bundle.putInt("call_reminder_l", CallReminderSettings.isEnabled(context) ? 1 : 0);
            bundle.putInt("app_junk_clear_l", JunkClearSettings.isEnabled(context) ? 1 : 0);
            // App exit is read through RemoteConfig's context, matching where Trade_AppExit
            // updates write it.
            bundle.putInt("app_quit_l", AppExitSettings.isEnabled(RemoteConfig.getInstance(context).context) ? 1 : 0);
            bundle.putInt("noti_ad_l", NotifyAdsConfig.getInstance(context).isEnabled() ? 1 : 0);
            bundle.putInt("noti_clean_l", NotifyCleanConfig.getInstance(context).isEnabled() ? 1 : 0);
            // The usage-access check runs only on API 21 and above. Older devices always report 0.
            bundle.putInt("android.permission.PACKAGE_USAGE_STATS_l",
                    (Build.VERSION.SDK_INT >= 21 && UsageAccessUtil.hasUsageAccess(context)) ? 1 : 0);
            bundle.putBoolean("has_removed_ads_for_credit_b",
                    CreditAdState.hasRemovedAds(context));
            bundle.putBoolean("account_active_b", CreditUtils.isAccountActive(context));
            // Push counts as active when a non-empty token is stored for the push SDK's configured
            // app id.
            bundle.putBoolean("push_active_b",
                    !TextUtils.isEmpty(PushTokenStore.getToken(context,
                            PushMessageManager.getInstance().getConfig().getAppId())));
        } catch (Exception ignored) {
        }
    }
}
