/*
 * Feeds remote-config updates and activation results straight to the listener held in
 * PlanetNeptune.listener, then checks the effects. Updates switch the notify-ads and app-exit
 * modules, whose state also shows in the extras StatisticsHub collects. Activations schedule a
 * questionnaire notification. Each test first puts a value into ConfigValues under a config name,
 * then sends an update or activation that refers to it, so the order of put and send matters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestScreens.sleepUntil;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.neptune.bean.ActivationBean;
import org.neptune.bean.RemoteConfigUpdateBean;
import org.neptune.extention.PlanetNeptune;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an update with a single module entry that pairs the module name with the config name
     * whose value it should apply.
     */
    private static RemoteConfigUpdateBean update(String module, String configName) {
        RemoteConfigUpdateBean bean = new RemoteConfigUpdateBean();
        bean.moduleBeanList.add(new RemoteConfigUpdateBean.ModuleBean(module, configName));
        return bean;
    }

    @Test
    public void moduleSwitchesFollowTheSignOfTheirValue() {
        RemoteConfigListener neptune = PlanetNeptune.listener;
        ConfigValues.put("XG9OKIh", "1");
        neptune.onRemoteConfigUpdate(update("Trade_NotifyAds", "XG9OKIh"));
        assertTrue(NotifyAdsConfig.getInstance(app).isEnabled());
        // The extra noti_ad_l mirrors the switch: 1 now, and 0 once a negative value has turned it
        // off below.
        assertEquals(1, StatisticsHub.collectExtras().getInt("noti_ad_l"));

        // 0 keeps the switch; a negative value turns it off.
        ConfigValues.put("XG9OKIh", "0");
        neptune.onRemoteConfigUpdate(update("Trade_NotifyAds", "XG9OKIh"));
        assertTrue(NotifyAdsConfig.getInstance(app).isEnabled());
        ConfigValues.put("XG9OKIh", "-2");
        neptune.onRemoteConfigUpdate(update("Trade_NotifyAds", "XG9OKIh"));
        assertFalse(NotifyAdsConfig.getInstance(app).isEnabled());
        assertEquals(0, StatisticsHub.collectExtras().getInt("noti_ad_l"));

        // Module names match ignoring case; another config name of the module does nothing.
        ConfigValues.put("XPNQejK", "3");
        // The module name is in lower case and the config name is not XPNQejK, so the switch stays
        // off even though XPNQejK already holds 3.
        neptune.onRemoteConfigUpdate(update("trade_appexit", "other"));
        assertFalse(AppExitSettings.isEnabled(app));
        neptune.onRemoteConfigUpdate(update("trade_appexit", "XPNQejK"));
        assertTrue(AppExitSettings.isEnabled(app));
        assertEquals(1, StatisticsHub.collectExtras().getInt("app_quit_l"));
    }

    @Test
    public void referrerActivationInCoreShowsTheQuestionnaireOnce() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // A delay of 0 minutes lets the questionnaire show within the 50 polls of 100 ms (5 s)
        // below.
        ConfigValues.put("questionnaire.delay.minutes", "0");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteConfigListener neptune = PlanetNeptune.listener;

        // Only the ":core" process and the "referrer" reason schedule it.
        neptune.onActivateSuccess(new ActivationBean("referrer"));
        // Every later activation runs as if in the app's :core process, the process name that
        // CursorUtils.processName reports.
        CursorUtils.processName = app.getPackageName() + ":core";
        neptune.onActivateSuccess(new ActivationBean("organic"));
        // Neither the referrer activation outside :core nor the organic one inside it has stored
        // show_questionnaire_before.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("show_questionnaire_before"));

        int shown = QuestionnaireListener.shownCount;
        neptune.onActivateSuccess(new ActivationBean("referrer"));
        // Polls up to 50 times, 100 ms apart, without running the main looper, until the shown
        // count moves off its starting value.
        sleepUntil(() -> QuestionnaireListener.shownCount != shown, 50, 100);
        assertNotNull(shadowOf(notifications).getNotification(20090));

        // A second referrer activation must not show it again: after 500 ms the count is still
        // exactly one above its start.
        neptune.onActivateSuccess(new ActivationBean("referrer"));
        Thread.sleep(500);
        assertEquals(shown + 1, QuestionnaireListener.shownCount);
    }
}
