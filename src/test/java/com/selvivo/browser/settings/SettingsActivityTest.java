/*
 * Exercises the rows of SettingsActivity and the screens they lead to. Some rows save a preference
 * that other code reads, such as the notification search bar, desktop mode and font size. Other
 * rows start an activity, whose intent is taken from the application's started-activity queue.
 * click() performs the click and then idles the main looper so work posted by the handlers runs
 * before the assertions. The default-browser tests set up installed browsers with TestScreens
 * helpers, then pause and resume the controller to act as a return from the system screen, which
 * is when the result toast appears.
 */
package com.selvivo.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestScreens.currentWebView;
import static unnamed.TestScreens.installBrowser;
import static unnamed.TestScreens.noDefaultBrowser;
import static unnamed.TestScreens.view;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.RadioGroup;

import com.selvivo.browser.R;
import com.selvivo.browser.adblock.AdBlockSettingActivity;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.launcher.search.SearchEngineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.AppSettings;
import unnamed.DebugHelper;
import unnamed.DefaultBrowserUtils;
import unnamed.PrefsUtils;
import unnamed.SearchEngineManager;
import unnamed.SearchNotifyPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() {
        // Each call consumes one intent from the queue, oldest first, so calls must follow the
        // order of the starts.
        return shadowOf(app).getNextStartedActivity();
    }

    private void click(SettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void notificationSearchBarRowSavesOneSwitchAndShowsTheNotification() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The switch must start off for the two clicks below to read as on then off.
        assertFalse(SearchNotifyPrefs.getInstance(app).isEnabled());

        click(activity, R.id.settings_notification_search_bar);
        assertTrue(SearchNotifyPrefs.getInstance(app).isEnabled());
        // Turning the switch on also posts the notification under NOTIFY_ID.
        assertNotNull(shadowOf(manager).getNotification(SearchNotifyPrefs.NOTIFY_ID));

        // The row flips from the stored switch, so a second click turns it off again.
        click(activity, R.id.settings_notification_search_bar);
        assertFalse(SearchNotifyPrefs.getInstance(app).isEnabled());
        // Turning it off cancels that notification.
        assertNull(shadowOf(manager).getNotification(SearchNotifyPrefs.NOTIFY_ID));
    }

    @Test
    public void desktopRowSavesTheSettingTheMenuReads() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, R.id.setting_desk_mode);
        // Both the in-memory AppSettings field and the stored "sp_key_desktop_mode" value change,
        // so readers of either see desktop mode.
        assertTrue(AppSettings.getInstance(app).desktopMode);
        assertTrue(PrefsUtils.getBoolean(app, "sp_key_desktop_mode", false));
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, R.id.settings_adblock_settings);
        assertEquals(AdBlockSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(activity, R.id.settings_font_size);
        assertEquals(FontSizeSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Help pages open in this browser.
        click(activity, R.id.settings_faq);
        Intent faq = nextStarted();
        assertEquals(SuperBrowserActivity.class.getName(), faq.getComponent().getClassName());
        // The FAQ opens inside SuperBrowserActivity with the page address as the intent data.
        assertEquals(Uri.parse("http://127.0.0.1/faq.html"), faq.getData());

        click(activity, R.id.settings_search_engine);
        Intent engine = nextStarted();
        assertEquals(SearchEngineActivity.class.getName(), engine.getComponent().getClassName());
        // The intent from settings is used to build a real SearchEngineActivity so its radio group
        // can be driven.
        SearchEngineActivity engines = Robolectric.buildActivity(SearchEngineActivity.class, engine).setup().get();
        ((RadioGroup) ((ViewGroup) engines.findViewById(R.id.titled_content)).getChildAt(0)).check(2);
        // Checking id 2 on the first child's radio group selects an engine. SearchEngineManager
        // then reports it as current, and the engine screen finishes.
        assertEquals("Bing", SearchEngineManager.getInstance(app).getCurrentEngineName(app));
        assertTrue(engines.isFinishing());
        // onResume shows the new engine.
        ActivityController<SettingsActivity> again = Robolectric.buildActivity(SettingsActivity.class).setup();
        assertEquals("Bing", ((com.selvivo.browser.widgets.SuperBrowserPreference)
                again.get().findViewById(R.id.settings_search_engine)).getSummary().toString());
    }

    @Test
    public void setDefaultWithNoDefaultOpensChooserThenGuide() {
        // Two browsers and no default: the system's resolver answers links.
        noDefaultBrowser();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        click(controller.get(), R.id.settings_set_default);
        // 200 ms of looper time lets the delayed guide start run after the chooser.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent first = nextStarted();
        Intent second = nextStarted();
        // The two starts are not checked for order; the ACTION_VIEW one is the chooser and the
        // other is the guide.
        Intent chooser = Intent.ACTION_VIEW.equals(first.getAction()) ? first : second;
        Intent guide = chooser == first ? second : first;
        // The chooser opens MARKER_URL and is flagged with extra_in_set_default_browser.
        assertEquals(Uri.parse(DefaultBrowserUtils.MARKER_URL), chooser.getData());
        assertTrue(chooser.getBooleanExtra("extra_in_set_default_browser", false));
        assertEquals(SetDefaultBrowserActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(13, guide.getIntExtra("guide_type", 0));
        assertEquals(6, guide.getIntExtra("from_source", 0));

        // Back without choosing this app: the failure is reported.
        controller.pause().resume();
        assertEquals(app.getString(R.string.set_default_fail_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setDefaultWithAnotherDefaultClearsItFirst() {
        installBrowser("com.other.browser");
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        click(controller.get(), R.id.settings_set_default);
        // With another browser as default, the first start is that browser's app-details screen,
        // where its default can be cleared.
        Intent details = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.other.browser"), details.getData());
        // 500 ms lets the delayed clear guide (type 14, source 10) start.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent guide = nextStarted();
        assertEquals(14, guide.getIntExtra("guide_type", 0));
        assertEquals(10, guide.getIntExtra("from_source", 0));

        // Coming back with the other browser still default reports that clearing failed.
        controller.pause().resume();
        assertEquals(app.getString(R.string.set_default_browser_clear_default_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontSizeStepsByFiveAndTheTabsUseIt() {
        FontSizeSettingActivity font = Robolectric.buildActivity(FontSizeSettingActivity.class).setup().get();
        SeekBar bar = font.findViewById(R.id.font_setting_bar);
        // The bar's listener moves 43 to 45, a multiple of five, and saves 125 under
        // "sp_key_new_font_size_setting".
        bar.setProgress(43);
        assertEquals(45, bar.getProgress());
        assertEquals(125, PrefsUtils.getInt(app, "sp_key_new_font_size_setting", 100));

        // A browser screen opened afterwards applies the stored size as the WebView's text zoom.
        SuperBrowserActivity browser = Robolectric.buildActivity(SuperBrowserActivity.class, view("http://example.com/")).setup().get();
        WebView page = currentWebView(browser);
        assertEquals(125, page.getSettings().getTextZoom());
    }

    @Test
    public void sevenAboutTapsWithinThirtySecondsTurnOnDebugMode() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // debugMode is static, so it is reset in case another test left it on.
        DebugHelper.debugMode = false;
        for (int i = 0; i < 6; i++) {
            click(activity, R.id.settings_about);
        }
        // Six taps are not enough; the seventh, still within the same moment of looper time, turns
        // debug mode on.
        assertFalse(DebugHelper.debugMode);
        click(activity, R.id.settings_about);
        assertTrue(DebugHelper.debugMode);
    }
}
