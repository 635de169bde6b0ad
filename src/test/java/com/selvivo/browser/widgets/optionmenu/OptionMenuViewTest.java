/*
 * Drives the option menu of SuperBrowserActivity opened on a page, and checks what each item does.
 * Items can start other screens, flip AppSettings toggles that change the current WebView's
 * settings or the window flags, or show the default-browser prompt at most once. menuKey() calls
 * onMenuOpened as the menu key would and idles one second; click() also idles one second, so
 * posted menu work finishes first. Intents the menu starts are fed back with main.newIntent when
 * the test needs the browser to act on them.
 */
package com.selvivo.browser.widgets.optionmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestScreens.currentWebView;
import static unnamed.TestScreens.noDefaultBrowser;
import static unnamed.TestScreens.view;

import android.app.Dialog;
import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.bookmark.BookMarkAndHistoryActivity;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.offlinereader.OfflineReaderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.AppSettings;
import unnamed.DefaultBrowserDialog;
import unnamed.TestScreens;
import unnamed.UserAgents;

@RunWith(RobolectricTestRunner.class)
public class OptionMenuViewTest {
    /**
     * Kept with the controller so intents from other screens can be delivered back through
     * newIntent.
     */
    private SuperBrowserActivity activity;
    private ActivityController<SuperBrowserActivity> main;

    private void start(String url) {
        main = TestScreens.start(view(url));
        activity = main.get();
    }

    private void menuKey() {
        // An empty RoboMenu is passed with the options panel feature id, which is enough to make
        // the activity show its own menu view.
        activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(activity));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private boolean menuShown() {
        // Both checks are needed because the container can be visible while its items are not
        // actually shown.
        return activity.findViewById(R.id.menu_container).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.menu_bookmark).isShown();
    }

    private WebView page() {
        return currentWebView(activity);
    }

    @Test
    public void menuKeyOpensTheMenuAndAnItemOpensItsScreen() {
        start("http://example.com/");
        assertFalse(menuShown());
        menuKey();
        assertTrue(menuShown());
        click(R.id.menu_bookmark);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BookMarkAndHistoryActivity.class.getName(), started.intent.getComponent().getClassName());
        // The bookmark screen is started for a result with request code 4097, and the menu closes
        // afterwards.
        assertEquals(4097, started.requestCode);
        assertFalse(menuShown());

        // The bottom_menu button opens the same menu as the menu key.
        click(R.id.bottom_menu);
        assertTrue(menuShown());
        click(R.id.menu_clear_data);
        // Compared by name string because the class is not imported here.
        assertEquals("com.selvivo.browser.settings.BrowserDataClearActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void togglesChangeWhatThePageDoes() {
        start("http://example.com/");
        AppSettings settings = AppSettings.getInstance(activity);
        // The default user agent is the baseline for the desktop checks.
        assertEquals(UserAgents.getUserAgent(), page().getSettings().getUserAgentString());

        menuKey();
        click(R.id.menu_desktop_mode);
        assertTrue(settings.desktopMode);
        assertNotEquals(UserAgents.getUserAgent(), page().getSettings().getUserAgentString());
        // Desktop mode switches to a different agent that does not contain "Mobile".
        assertFalse(page().getSettings().getUserAgentString().contains("Mobile"));

        menuKey();
        click(R.id.menu_no_img_mode);
        assertTrue(settings.noImageMode);
        assertTrue(page().getSettings().getBlockNetworkImage());

        menuKey();
        click(R.id.menu_fullscreen);
        assertTrue(settings.fullScreenMode);
        int flags = activity.getWindow().getAttributes().flags;
        // Full screen sets FLAG_FULLSCREEN on the activity's window.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        menuKey();
        click(R.id.menu_night_mode);
        assertTrue(settings.nightMode);
        menuKey();
        // A second desktop toggle flips it back and restores the default agent, even with other
        // modes on.
        click(R.id.menu_desktop_mode);
        assertEquals(UserAgents.getUserAgent(), page().getSettings().getUserAgentString());
    }

    @Test
    public void setDefaultPromptShowsOnceWhenDue() {
        // Two browsers and no default: the system's resolver answers links.
        noDefaultBrowser();
        start("http://example.com/");
        menuKey();
        // With no default browser, toggling quick mode shows a DefaultBrowserDialog.
        click(R.id.menu_quick_mode);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof DefaultBrowserDialog);
        assertTrue(prompt.isShowing());
        prompt.dismiss();

        // Shown less than 48 hours ago: the next toggles do not ask again.
        menuKey();
        click(R.id.menu_fullscreen);
        menuKey();
        click(R.id.menu_no_img_mode);
        int prompts = 0;
        // Counts DefaultBrowserDialog among every dialog shown during the test; the later toggles
        // must not add one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            prompts += dialog instanceof DefaultBrowserDialog ? 1 : 0;
        }
        assertEquals(1, prompts);
    }

    @Test
    public void offlinePagesListsSavedPagesNewestFirstAndATapOpensOne() {
        start("http://example.com/");
        // Two saved pages: the older has a title and date 1, the newer has an empty title and date
        // 2.
        for (String[] page : new String[][] {{"Old page", "old.mht", "1"}, {"", "new.mht", "2"}}) {
            ContentValues values = new ContentValues();
            values.put("title", page[0]);
            values.put("url", "http://example.com/" + page[1]);
            values.put("file_name", page[1]);
            values.put("date", Long.parseLong(page[2]));
            // Rows go straight into the saved_page table the offline list reads.
            activity.getContentResolver().insert(Uri.parse("content://com.superunit.browser.provider.download2/saved_page"), values);
        }
        menuKey();
        click(R.id.menu_offline_reader);
        OfflineReaderListActivity offline = Robolectric.buildActivity(OfflineReaderListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) offline.findViewById(R.id.titled_content)).getChildAt(0)).getChildAt(0);
        // The newest row comes first, and its empty title falls back to showing the url.
        assertEquals("http://example.com/new.mht", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Old page", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        assertTrue(offline.isFinishing());
        // The offline screen's started intent is delivered to the browser, which loads the file
        // from files/offline/ under the app's files directory.
        main.newIntent(shadowOf(offline).getNextStartedActivity());
        assertEquals("file://" + activity.getFilesDir() + "/offline/old.mht", page().getUrl());
    }

    @Test
    public void privacySitesOpensANewIncognitoTab() {
        start("http://example.com/");
        menuKey();
        click(R.id.menu_privacy_sites);
        main.newIntent(shadowOf(activity).getNextStartedActivity());
        // The tab counter reads 2 after the incognito tab opens.
        assertEquals("2", ((TextView) activity.findViewById(R.id.bottom_tabs)).getText().toString());
        // The incognito tab does not use the cache and shows the home page.
        assertEquals(WebSettings.LOAD_NO_CACHE, page().getSettings().getCacheMode());
        assertTrue(activity.findViewById(R.id.home_page).isShown());
    }

    @Test
    public void speedModeLoadsTheTabsFromTheCacheFirst() {
        start("http://example.com/");
        menuKey();
        click(R.id.menu_quick_mode);
        // Quick mode makes the tab read from the cache first; toggling it off returns to
        // LOAD_DEFAULT.
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, page().getSettings().getCacheMode());
        menuKey();
        click(R.id.menu_quick_mode);
        assertEquals(WebSettings.LOAD_DEFAULT, page().getSettings().getCacheMode());
    }
}
