/*
 * Runs the main screen under Robolectric, using the TestScreens helpers, to check services outside
 * page loading. Each test starts the screen from a chosen intent, often delivers more intents with
 * newIntent(), then reads the tab manager through controllerOf() or the recorded activity starts.
 * stopAndDestroy() is the shutdown that every restart test relies on, because state written on
 * stop or destroy must reach disk before the next start reads it. button() finds a dialog button
 * by its exact label, where findViewsWithText would also match substrings.
 */
package com.selvivo.browser.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestScreens.controllerOf;
import static unnamed.TestScreens.drain;
import static unnamed.TestScreens.installBrowser;
import static unnamed.TestScreens.serve;
import static unnamed.TestScreens.start;
import static unnamed.TestScreens.view;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;

import com.selvivo.browser.R;
import com.selvivo.browser.settings.SetDefaultBrowserActivity;
import com.selvivo.browser.settings.SettingsActivity;
import com.selvivo.nativenews.activity.NewsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdBlockHosts;
import unnamed.AppSettings;
import unnamed.BackgroundExecutor;
import unnamed.BrowserDataManager;
import unnamed.BrowserDbHelper;
import unnamed.BrowserTab;
import unnamed.ConfigValues;
import unnamed.NotificationActionDispatcher;
import unnamed.PrefsUtils;
import unnamed.SearchNotifyPrefs;
import unnamed.WorkThreadManager;

/**
 * SuperBrowserActivity's services beyond browsing: saved tabs, clear on exit, notification actions,
 * the default-browser check, the file chooser, spoken search, permission prompts and the ad-block
 * hosts file.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects each tab's URL in tab order so a test can compare the whole restored list at once;
     * a tab without a page gives an empty string.
     */
    private static List<String> tabUrls(SuperBrowserActivity activity) throws Exception {
        List<String> urls = new ArrayList<>();
        for (BrowserTab tab : controllerOf(activity).tabManager.tabs) {
            urls.add(tab.getUrl());
        }
        return urls;
    }

    private static WebView currentWebView(SuperBrowserActivity activity) throws Exception {
        return controllerOf(activity).tabManager.getCurrentWebView();
    }

    private static void stopAndDestroy(ActivityController<SuperBrowserActivity> controller) throws Exception {
        // Pause and stop come first, then the work thread is drained so work queued by stop is
        // done before destroy. The data manager's handler is drained last, so its writes finish
        // before the test checks files or starts again.
        controller.pause().stop();
        drain(new Handler(WorkThreadManager.getInstance().workThread.getLooper())::post);
        controller.destroy();
        drain(BrowserDataManager.getInstance().workHandler::post);
    }

    /**
     * Depth-first search for the first Button whose text equals the label exactly; returns null
     * when none matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tabsSavedOnStopComeBackAtTheNextStartOnlyWithTheRestoreSettingOn() throws Exception {
        BrowserDbHelper.addBookmark(app.getContentResolver(), "Kept", "http://example.com/kept", null);
        ActivityController<SuperBrowserActivity> first = start(view("http://example.com/a"));
        // A second VIEW intent opens a second tab instead of replacing the first, which gives two
        // tabs to save.
        first.newIntent(view("http://example.com/b"));
        stopAndDestroy(first);
        // The saved tab state lives in this file under the app's files directory.
        assertTrue(new File(app.getFilesDir(), "browser_state.parcel").exists());
        // a stop leaves the bookmarks alone
        assertTrue(BrowserDbHelper.isBookmarked(app.getContentResolver(), "http://example.com/kept"));

        ActivityController<SuperBrowserActivity> second = start(new Intent(Intent.ACTION_MAIN));
        assertEquals(List.of("http://example.com/a", "http://example.com/b"), tabUrls(second.get()));
        // The restored current tab is the one that was current at stop, the last one opened.
        assertEquals("http://example.com/b", currentWebView(second.get()).getUrl());
        stopAndDestroy(second);

        // Restore is turned off both in the in-memory settings and in the stored pref, so the next
        // start sees it off whichever of the two it reads.
        AppSettings.getInstance(app).restoreLastWebpages = false;
        PrefsUtils.putBoolean(app, "sp_key_restore_last_webpage_on_startup", false);
        ActivityController<SuperBrowserActivity> third = start(new Intent(Intent.ACTION_MAIN));
        // With restore off, the saved file is ignored and the screen starts with one tab that has
        // an empty URL.
        assertEquals(List.of(""), tabUrls(third.get()));
    }

    @Test
    public void aRestoringStartOpensASavedPageAndAnEmptySearchOpensTheSearchBar() throws Exception {
        stopAndDestroy(start(view("http://example.com/a")));
        // A start that names a saved page restores the saved tabs and then opens that page, from
        // the offline folder under the files directory, as one more tab.
        ActivityController<SuperBrowserActivity> second = start(new Intent().putExtra("extra_saved_page_file_name", "page.mht"));
        assertEquals(List.of("http://example.com/a", "file://" + app.getFilesDir() + "/offline/page.mht"), tabUrls(second.get()));
        stopAndDestroy(second);
        SuperBrowserActivity third = start(new Intent(Intent.ACTION_SEARCH)).get();
        // The two tabs saved by the second screen come back, plus one more for the search, and the
        // empty search leaves the address bar focused.
        assertEquals(3, tabUrls(third).size());
        assertTrue(third.findViewById(R.id.address_bar).hasFocus());
    }

    @Test
    public void clearOnExitClearsCookiesAndHistoryWhenTheScreenIsDestroyed() throws Exception {
        AppSettings.getInstance(app).setClearCacheOnExit(true);
        // History and the cookie are put in before start, so only clearing at destroy can remove
        // them.
        BrowserDbHelper.updateHistory(app.getContentResolver(), "http://example.com/seen", "Seen");
        CookieManager.getInstance().setCookie("http://example.com", "session=1");
        ActivityController<SuperBrowserActivity> controller = start(view("http://example.com/page"));
        stopAndDestroy(controller);
        assertNull(CookieManager.getInstance().getCookie("http://example.com"));
        Cursor history = BrowserDbHelper.queryTodayHistory(app.getContentResolver());
        assertEquals(0, history.getCount());
        history.close();
    }

    @Test
    public void notificationActionsReachTheMainScreen() throws Exception {
        ActivityController<SuperBrowserActivity> controller = start(new Intent(Intent.ACTION_MAIN));
        SuperBrowserActivity activity = controller.get();
        // Earlier activity starts are dropped so that the settings intent below is the next one
        // recorded.
        shadowOf(app).clearNextStartedActivities();

        controller.newIntent(new Intent().putExtra(SearchNotifyPrefs.EXTRA_NOTIFY_ACTION, NotificationActionDispatcher.OPEN_SEARCH));
        // Focus arrives after a delay, so the main looper is advanced 500 ms before the check.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.findViewById(R.id.address_bar).hasFocus());

        controller.newIntent(new Intent().putExtra(SearchNotifyPrefs.EXTRA_NOTIFY_ACTION, NotificationActionDispatcher.SEARCH_KEYWORD)
                .putExtra(SearchManager.QUERY, "cricket"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The keyword loads in the current tab as the engine's search URL.
        assertEquals("https://www.google.com/search?q=cricket", currentWebView(activity).getUrl());

        controller.newIntent(new Intent().putExtra(SearchNotifyPrefs.EXTRA_NOTIFY_ACTION, NotificationActionDispatcher.OPEN_SETTINGS));
        // Settings start at once, with no looper advance needed.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("open_setting_from_notification", false));

        // a hotword opens its search in a new tab, marked until the click is logged
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "monsoon")
                .putExtra(SearchNotifyPrefs.EXTRA_NOTIFY_ACTION, NotificationActionDispatcher.HOTWORD));
        BrowserTab tab = controllerOf(activity).tabManager.currentTab;
        // The hotword search opened a second tab, which became the current one.
        assertEquals(2, controllerOf(activity).tabManager.getTabCount());
        assertEquals("https://www.google.com/search?q=monsoon", tab.getUrl());
        assertTrue(tab.hotwordPending);
        // Within 300 ms of main-looper time the pending mark is cleared.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(tab.hotwordPending);

        // An extra named from, equal to 4, sends a MAIN intent on to the news screen.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).putExtra("from", 4));
        assertEquals(NewsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void defaultBrowserCheckToastsWhenDefaultElseReopensTheGuideWithItsFailToast() throws Exception {
        // The extra asks the screen to run the default-browser check for this intent.
        Intent check = view("http://www.default-browser.example").putExtra("extra_in_set_default_browser", true);
        ActivityController<SuperBrowserActivity> controller = start(new Intent(Intent.ACTION_MAIN));
        shadowOf(app).clearNextStartedActivities();
        // this app is the only one that opens web links
        controller.newIntent(check);
        assertEquals(app.getString(R.string.set_defalut_success_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The check intent opens no tab; the count stays at the one the screen started with.
        assertEquals(1, controllerOf(controller.get()).tabManager.getTabCount());

        // another browser opens them
        installBrowser("com.other.browser");
        controller.newIntent(check);
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(SetDefaultBrowserActivity.class.getName(), guide.getComponent().getClassName());
        // The fail toast is shown by the guide screen once it is set up, not by the main screen.
        Robolectric.buildActivity(SetDefaultBrowserActivity.class, guide).setup();
        assertEquals(app.getString(R.string.set_default_fail_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageFileChooserGetsThePickedFileAndNullWhenCancelled() throws Exception {
        ActivityController<SuperBrowserActivity> controller = start(view("http://example.com/upload"));
        SuperBrowserActivity activity = controller.get();
        WebView webView = currentWebView(activity);
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        // Minimal params: single-file open mode for text/plain, with createIntent supplying the
        // GET_CONTENT intent.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"text/plain"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("text/plain"); }
        };
        final List<Uri[]> answers = new ArrayList<>();
        // Every answer is recorded, so the count shows the page is answered exactly once per
        // request.
        ValueCallback<Uri[]> callback = answers::add;
        Uri picked = Uri.parse("content://files/notes.txt");

        assertTrue(client.onShowFileChooser(webView, callback, params));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The screen starts a chooser for the result, not the params' GET_CONTENT intent itself.
        assertEquals(Intent.ACTION_CHOOSER, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        // An OK result's data URI reaches the page as a one-element array.
        assertArrayEquals(new Uri[] {picked}, answers.get(0));

        client.onShowFileChooser(webView, callback, params);
        request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled result still answers the page, with null, so the page is not left waiting.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void aSpokenSearchComesBackAsResult4101AndLoadsTheEnginesSearchUrl() throws Exception {
        ComponentName recognizer = new ComponentName("com.voice", "com.voice.Listen");
        // A fake recogniser activity that handles the speech action makes voice search available.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(recognizer,
                new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        ActivityController<SuperBrowserActivity> controller = start(new Intent(Intent.ACTION_MAIN));
        // A search intent flagged as a voice-button tap launches the recogniser for a result.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra("hasClickVoiceBtn", true));
        ShadowActivity.IntentForResult listen = shadowOf(controller.get()).getNextStartedActivityForResult();
        // 4101 is the request code that VoiceSearchHelper uses for the recogniser.
        assertEquals(4101, listen.requestCode);
        ArrayList<String> heard = new ArrayList<>(List.of("weather today", "whether today"));
        shadowOf(controller.get()).receiveResult(listen.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        // Only the first result is searched, and its space is encoded as %20 in the search URL.
        assertEquals("https://www.google.com/search?q=weather%20today", currentWebView(controller.get()).getUrl());
    }

    /** A page's request for the camera, remembering the answer. */
    private static final class CameraRequest extends PermissionRequest {
        /**
         * The resources passed to grant, or null while nothing has been granted.
         */
        String[] granted;
        boolean denied;

        public Uri getOrigin() { return Uri.parse("https://meet.example"); }
        public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE}; }
        public void grant(String[] resources) { granted = resources; }
        public void deny() { denied = true; }
    }

    @Test
    public void aPagePermissionIsGrantedOnAcceptAndDeniedOnDecline() throws Exception {
        SuperBrowserActivity activity = start(view("http://example.com/call")).get();
        WebChromeClient client = shadowOf(currentWebView(activity)).getWebChromeClient();

        CameraRequest accepted = new CameraRequest();
        client.onPermissionRequest(accepted);
        ArrayList<View> message = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(message,
                "https://meet.example wants to use your camera, microphone.", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view shows the message naming the origin and both resources, camera then
        // microphone, for the video and audio capture requested.
        assertEquals(1, message.size());
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.common_accept)).performClick();
        // Accepting grants exactly the requested resources and closes the dialog.
        assertArrayEquals(accepted.getResources(), accepted.granted);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        CameraRequest declined = new CameraRequest();
        client.onPermissionRequest(declined);
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.common_decline)).performClick();
        assertTrue(declined.denied);
        // Declining calls deny only; grant is never called.
        assertNull(declined.granted);
    }

    @Test
    public void adBlockHostsFileIsFetchedOnStartAndClearedWhenAdBlockIsOff() throws Exception {
        // A hosts file with a comment line and two blocked hosts.
        HttpServer server = serve("/hosts.txt", null, "# ad hosts\n0.0.0.0 ads.example\n0.0.0.0 tracker.example\n".getBytes("UTF-8"));
        try {
            ConfigValues.put("adblock.host_file_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/hosts.txt");
            // The version code travels as a string through ConfigValues, and after the fetch it is
            // stored as an int.
            ConfigValues.put("adblock.file_version_code", "3");
            ActivityController<SuperBrowserActivity> controller = start(new Intent(Intent.ACTION_MAIN));
            // Draining the background executor lets the hosts download that the screen began at
            // start finish before the checks.
            drain(BackgroundExecutor.getInstance()::execute);
            File hosts = new File(app.getFilesDir(), "hosts.txt");
            assertTrue(hosts.exists());
            assertEquals(3, PrefsUtils.getInt(app, "sp_adblock_host_file_version_code_new", 0));
            assertTrue(AdBlockHosts.getInstance(app).isAdHost("tracker.example"));
            assertFalse(AdBlockHosts.getInstance(app).isAdHost("example.com"));

            AppSettings.getInstance(app).adBlockEnabled = false;
            // Restarting makes the screen read the ad-block setting again on start.
            controller.pause().stop().start();
            assertFalse(hosts.exists());
            // Reading with -1 as the default shows that the stored version was reset to 0 and not
            // just removed.
            assertEquals(0, PrefsUtils.getInt(app, "sp_adblock_host_file_version_code_new", -1));
            assertFalse(AdBlockHosts.getInstance(app).isAdHost("tracker.example"));
        } finally {
            // The server stops even if an assertion fails.
            server.stop(0);
        }
    }
}
