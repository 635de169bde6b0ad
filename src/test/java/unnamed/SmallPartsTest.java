/*
 * Each test starts from Robolectric's fresh application and uses helpers from TestScreens. start
 * opens the main screen and idles the main looper, drain waits for work queued on TaskExecutor,
 * and serve answers HTTP on 127.0.0.1. The splash tests point sw.request.url at a
 * FlatConfigServer, so the main screen's start-up request goes there. Other tests set AppSettings
 * fields or PrefsUtils keys before acting. Results are read back from preferences, from static
 * fields such as SpreeUtils.shownOn and SplashWindowHelper.splashShown, or from ShadowToast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.TestScreens.controllerOf;
import static unnamed.TestScreens.drain;
import static unnamed.TestScreens.serve;
import static unnamed.TestScreens.start;
import static unnamed.TestScreens.view;
import static unnamed.TestScreens.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.nox.data.NoxInfo;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import bolts.Task;

/**
 * The splash image, the new-user gift, the set-default prompt's rule, the download start
 * toast and the tabs' user agent.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the main screen with the splash config served by the stand-in and waits for the request's task. */
    private void startWithSplashConfig(FlatConfigServer config) throws Exception {
        // The URL must be stored before the screen starts, because the request is made during
        // start-up.
        ConfigValues.put("sw.request.url", config.start());
        start(new Intent(Intent.ACTION_MAIN));
        // Waits up to 20 s for a task queued behind the start-up work, then checks that the server
        // saw exactly one request.
        drain(TaskExecutor.getInstance(), 20);
        assertEquals(1, config.requests.size());
    }

    @Test
    public void theSplashImageTheConfigReplyLinksIsFetchedAtStartAndItsNameKeptWhenReady() throws Exception {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        HttpServer server = serve("/sw/autumn.png", "image/png", png.toByteArray());
        FlatConfigServer config = new FlatConfigServer();
        // An empty first item comes before the one carrying the link, so the image is only found
        // if the code looks past it.
        config.items.add(new FlatConfigServer.Item());
        FlatConfigServer.Item splash = new FlatConfigServer.Item();
        // The link uses the port the local server was actually bound to, read from its address.
        splash.links = new String[]{"http://127.0.0.1:" + server.getAddress().getPort() + "/sw/autumn.png"};
        config.items.add(splash);
        try {
            startWithSplashConfig(config);
            // Polls up to 200 times, 50 ms apart (10 s), idling the main looper each time, until
            // the splash is marked shown.
            waitUntil(() -> SplashWindowHelper.splashShown, 200, 50);
            assertTrue(SplashWindowHelper.splashShown);
            // Only autumn.png is kept, the last path segment of the link, not the whole URL.
            assertEquals("autumn.png", app.getSharedPreferences("splash_prefs", 0).getString("splash_window_file_name", null));
        } finally {
            // Servers stop in finally, so a failed assertion leaves no port open for later tests.
            server.stop(0);
            config.stop();
        }
    }

    @Test
    public void aConfigReplyWithNoItemSavesNoSplash() throws Exception {
        FlatConfigServer config = new FlatConfigServer();
        try {
            startWithSplashConfig(config);
            // Runs any pending main-thread work, so a late splash save would show up before the
            // checks.
            ShadowLooper.idleMainLooper();
            assertFalse(SplashWindowHelper.splashShown);
            assertNull(app.getSharedPreferences("splash_prefs", 0).getString("splash_window_file_name", null));
        } finally {
            config.stop();
        }
    }

    @Test
    public void aNewUsersFirstMainScreenAsksForTheGiftDialog() {
        SuperBrowserActivity activity = start(new Intent(Intent.ACTION_MAIN)).get();
        // The gift dialog records the activity it was shown on. The stored count becomes -1
        // instead of its default of 0.
        assertSame(activity, SpreeUtils.shownOn);
        assertEquals(-1, PrefsUtils.getInt(app, "sp_show_new_user_spree_dialog_home_times", 0));
    }

    @Test
    public void aReturningUserGetsNoGiftDialog() {
        // Both the preference and the fields already loaded into the AppSettings instance are set,
        // so neither source reports a first visit.
        PrefsUtils.putBoolean(app, "sp_key_first_enter_main_activity", false);
        AppSettings settings = AppSettings.getInstance(app);
        settings.firstEnterMainActivity = false;
        settings.newUser = false;
        start(new Intent(Intent.ACTION_MAIN));
        assertNull(SpreeUtils.shownOn);
        assertEquals(0, PrefsUtils.getInt(app, "sp_show_new_user_spree_dialog_home_times", 0));
    }

    @Test
    public void theSetDefaultPromptShowsAtMostTwice48HoursApartAndNeverOnceDefault() {
        // Links resolve to this app alone, so it starts as the default browser.
        DefaultBrowserPrompter prompter = DefaultBrowserPrompter.getInstance(app);
        AppSettings settings = AppSettings.getInstance(app);
        assertFalse(prompter.shouldShowPrompt());
        settings.isDefaultBrowser = false;
        // With isDefaultBrowser false and no prompts shown yet, the prompt is allowed.
        assertTrue(prompter.shouldShowPrompt());

        settings.defaultBrowserPromptCount = 1;
        // 47 hours (169,200,000 ms) since the last prompt is under the 48-hour gap, so a second
        // prompt is refused. 49 hours passes the gap.
        PrefsUtils.putLong(app, "sp_key_last_show_set_default_browser_time", System.currentTimeMillis() - 47 * 3600 * 1000L);
        assertFalse(prompter.shouldShowPrompt());
        PrefsUtils.putLong(app, "sp_key_last_show_set_default_browser_time", System.currentTimeMillis() - 49 * 3600 * 1000L);
        assertTrue(prompter.shouldShowPrompt());

        // A count of 2 refuses the prompt no matter how long ago the last one was.
        settings.defaultBrowserPromptCount = 2;
        assertFalse(prompter.shouldShowPrompt());
    }

    @Test
    public void startingADownloadShowsTheStartToast() throws Exception {
        // Runs the task on a bolts background thread and blocks until it ends. Idling the main
        // looper next lets any toast it posted appear.
        Task.callInBackground(new StartDownloadTask(app, new NoxInfo())).waitForCompletion();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(com.nox.R.string.nox_start_download_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsSendTheMobileUserAgentUnlessDesktopModeIsOn() throws Exception {
        ActivityController<SuperBrowserActivity> controller = start(new Intent(Intent.ACTION_MAIN));
        TabManager tabs = controllerOf(controller.get()).tabManager;
        // The first tab, opened with desktop mode off, uses the agent from
        // UserAgents.getUserAgent().
        assertEquals(UserAgents.getUserAgent(), tabs.getCurrentWebView().getSettings().getUserAgentString());

        // Desktop mode is turned on before the link arrives, so the WebView that loads it has an
        // agent without the word Mobile.
        AppSettings.getInstance(app).setDesktopMode(app, true);
        controller.newIntent(view("http://example.com/wide"));
        WebView wide = tabs.getCurrentWebView();
        assertEquals("http://example.com/wide", wide.getUrl());
        assertFalse(wide.getSettings().getUserAgentString().contains("Mobile"));
    }
}
