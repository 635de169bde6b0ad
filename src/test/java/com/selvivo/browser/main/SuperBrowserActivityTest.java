/*
 * Exercises SuperBrowserActivity through its views and intents under Robolectric. Each test starts
 * the activity with TestScreens.start and keeps the ActivityController in a field, so later
 * intents go through newIntent, which also idles the main looper. The helpers read state back from
 * the screen: the tab count is the number on the bottom tabs button, the URL comes from the
 * current WebView, and back presses go through onKeyDown. The tests then assert tab counts, shown
 * views and loaded URLs after intents, typed text, back presses and tab-list clicks.
 */
package com.selvivo.browser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.TestScreens.currentWebView;
import static unnamed.TestScreens.view;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivo.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import unnamed.ExitDialog;
import unnamed.TestScreens;

@RunWith(RobolectricTestRunner.class)
public class SuperBrowserActivityTest {
    /**
     * Set by start and read by newIntent, so newIntent must only be called after a start in the
     * same test.
     */
    private ActivityController<SuperBrowserActivity> controller;

    private SuperBrowserActivity start(Intent intent) {
        controller = TestScreens.start(intent);
        return controller.get();
    }

    private SuperBrowserActivity start() {
        // A plain MAIN intent with no data, which opens the home page in a single tab.
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Idling after delivery lets the work that onNewIntent posts run before the assertions read
     * the screen.
     */
    private void newIntent(Intent intent) {
        controller.newIntent(intent);
        ShadowLooper.idleMainLooper();
    }

    private static int tabCount(SuperBrowserActivity activity) {
        // Parses the number shown on the bottom tabs button; a label that is not a number makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(((TextView) activity.findViewById(R.id.bottom_tabs)).getText().toString());
    }

    private static String currentUrl(SuperBrowserActivity activity) {
        return currentWebView(activity).getUrl();
    }

    private static void back(SuperBrowserActivity activity) {
        // Calls onKeyDown directly with an ACTION_DOWN back event; no key-up event follows.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static boolean shown(SuperBrowserActivity activity, int id) {
        // Checks only this view's own visibility flag, not whether a parent hides it.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void mainScreenOpensOnTheHomePageWithItsBars() {
        // A fresh start shows the home page and both bars, hides the web container and the
        // progress bar, and leaves the address bar empty.
        SuperBrowserActivity activity = start();
        assertEquals(1, tabCount(activity));
        assertTrue(shown(activity, R.id.home_page));
        assertFalse(shown(activity, R.id.web_container));
        assertTrue(shown(activity, R.id.top_bar));
        assertTrue(shown(activity, R.id.bottom_menu));
        assertFalse(shown(activity, R.id.progress_bar));
        assertEquals(1, tabCount(activity));
        assertEquals("", ((EditText) activity.findViewById(R.id.address_bar)).getText().toString());
    }

    @Test
    public void viewIntentsOpenTheirUrlInANewTabOrTheCurrentOneOrIncognito() {
        SuperBrowserActivity activity = start(view("http://example.com/start"));
        assertEquals(1, tabCount(activity));
        assertEquals("http://example.com/start", currentUrl(activity));
        assertTrue(shown(activity, R.id.web_container));

        // Without extras a VIEW intent opens a new tab, so the count goes from 1 to 2.
        newIntent(view("http://example.com/a"));
        assertEquals(2, tabCount(activity));
        assertEquals("http://example.com/a", currentUrl(activity));

        // load_in_current loads into the current tab, so the count stays at 2.
        newIntent(view("http://example.com/b").putExtra("load_in_current", true));
        assertEquals(2, tabCount(activity));
        assertEquals("http://example.com/b", currentUrl(activity));

        // load_in_incognito opens a third tab, recognised here by its WebView's LOAD_NO_CACHE
        // cache mode.
        newIntent(view("http://example.com/private").putExtra("load_in_incognito", true));
        assertEquals(3, tabCount(activity));
        assertEquals(WebSettings.LOAD_NO_CACHE, currentWebView(activity).getSettings().getCacheMode());
        assertEquals("http://example.com/private", currentUrl(activity));

        // With extra_saved_page_file_name, the intent's URL is replaced by a file URL for
        // offline/page.mht under getFilesDir(), and the count stays at 3.
        newIntent(view("http://example.com/c").putExtra("extra_saved_page_file_name", "page.mht"));
        assertEquals(3, tabCount(activity));
        assertEquals("file://" + activity.getFilesDir() + "/offline/page.mht", currentUrl(activity));

        // A javascript: URL opens a fourth tab even though load_in_current is set.
        newIntent(view("javascript:alert(1)").putExtra("load_in_current", true));
        assertEquals(4, tabCount(activity));
        assertEquals("javascript:alert(1)", currentUrl(activity));
    }

    @Test
    public void searchIntentAndTypedWordsLoadTheEnginesSearchUrl() {
        // The space in the query is percent-encoded as %20 in the default engine's search URL.
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "robolectric shadows");
        SuperBrowserActivity activity = start(search);
        assertEquals("https://www.google.com/search?q=robolectric%20shadows", currentUrl(activity));

        EditText addressBar = (EditText) activity.findViewById(R.id.address_bar);
        addressBar.setText("android webview");
        addressBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://www.google.com/search?q=android%20webview", currentUrl(activity));

        // Text that looks like a host with a path gets an http scheme and loads in the same tab,
        // so the count stays at 1.
        addressBar.setText("example.org/page");
        addressBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.org/page", currentUrl(activity));
        assertEquals(1, tabCount(activity));
    }

    @Test
    public void searchIntentWithoutWordsOpensTheSearchBar() {
        SuperBrowserActivity activity = start();
        // A SEARCH intent with no query extra loads nothing new and only gives the address bar
        // focus.
        newIntent(new Intent(Intent.ACTION_SEARCH));
        assertEquals(1, tabCount(activity));
        assertTrue(activity.findViewById(R.id.address_bar).hasFocus());
    }

    @Test
    public void backGoesBackInTheTabThenHomeThenAsksThroughTheExitDialog() {
        SuperBrowserActivity activity = start();
        EditText addressBar = (EditText) activity.findViewById(R.id.address_bar);
        // Both pages load in the single home tab, one after the other, giving the WebView two
        // history entries for back to walk.
        for (String url : new String[] {"http://example.com/1", "http://example.com/2"}) {
            addressBar.setText(url);
            addressBar.onEditorAction(EditorInfo.IME_ACTION_GO);
            // the page engine records the visit
            Shadows.shadowOf(currentWebView(activity)).pushEntryToHistory(url);
        }

        // The first back steps from the second page to the first inside the WebView.
        back(activity);
        assertEquals("http://example.com/1", currentUrl(activity));
        // The second back leaves the page for the home page and must not show any dialog yet.
        back(activity);
        assertTrue(shown(activity, R.id.home_page));
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Back on the home page shows the ExitDialog instead of finishing; the activity finishes
        // only after the dialog's Exit button is clicked.
        back(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        ArrayList<View> exit = new ArrayList<View>();
        // findViewsWithText matches substrings regardless of case, so the exact comparison below
        // makes sure only the view whose text is exactly Exit gets clicked.
        dialog.getWindow().getDecorView().findViewsWithText(exit, "Exit", View.FIND_VIEWS_WITH_TEXT);
        for (View button : exit) {
            if ("Exit".equals(((TextView) button).getText().toString())) {
                button.performClick();
            }
        }
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backInATabOpenedByAnIntentClosesItAndReturnsToTheOtherTab() {
        SuperBrowserActivity activity = start();
        // A tab opened by a VIEW intent with no history is closed by back, and the count drops
        // from 2 to 1 with the home tab shown again.
        newIntent(view("http://example.com/other"));
        assertEquals(2, tabCount(activity));
        back(activity);
        assertEquals(1, tabCount(activity));
        assertTrue(shown(activity, R.id.home_page));
    }

    @Test
    public void tabListOpensSwitchesAndClosesTabsAndBarsGoForwardAndReload() {
        SuperBrowserActivity activity = start(view("http://example.com/first"));
        WebView first = currentWebView(activity);
        // Two history entries let back return to the first page, the bottom forward button go to
        // the second again, and the top reload button be counted by the shadow WebView.
        Shadows.shadowOf(first).pushEntryToHistory("http://example.com/first");
        Shadows.shadowOf(first).pushEntryToHistory("http://example.com/second");
        back(activity);
        assertEquals("http://example.com/first", first.getUrl());
        activity.findViewById(R.id.bottom_forward).performClick();
        assertEquals("http://example.com/second", first.getUrl());
        activity.findViewById(R.id.top_reload).performClick();
        assertEquals(1, Shadows.shadowOf(first).getReloadInvocations());

        // Opening the switcher and clicking the list's last child adds a tab on the home page,
        // taking the count to 2.
        activity.findViewById(R.id.bottom_tabs).performClick();
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.tab_list);
        assertTrue(shown(activity, R.id.tab_switcher));
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertEquals(2, tabCount(activity));
        assertTrue(shown(activity, R.id.home_page));

        // In the list's first row, child 0 selects that tab: the first WebView becomes current
        // again and the switcher closes.
        activity.findViewById(R.id.bottom_tabs).performClick();
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(first, currentWebView(activity));
        assertFalse(shown(activity, R.id.tab_switcher));

        // Child 1 of the same row closes the first tab, leaving only the home-page tab.
        activity.findViewById(R.id.bottom_tabs).performClick();
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, tabCount(activity));
        assertTrue(shown(activity, R.id.home_page));
    }

    @Test
    public void typedTextBecomesAnAddressOrASearch() {
        SuperBrowserActivity activity = start();
        EditText addressBar = (EditText) activity.findViewById(R.id.address_bar);
        // Each pair is typed text and the expected URL. A port, an IP address and surrounding
        // spaces still count as addresses, and an upper-case scheme is lowered while the path
        // keeps its case. Text with spaces becomes a search, with + encoded as %2B and ? as %3F.
        String[][] cases = {
                {"localhost:8080/app", "http://localhost:8080/app"},
                {"192.168.0.1", "http://192.168.0.1"},
                {"HTTPS://example.com/Path", "https://example.com/Path"},
                {"  example.com  ", "http://example.com"},
                {"example.com is down", "https://www.google.com/search?q=example.com%20is%20down"},
                {"what is 1+1?", "https://www.google.com/search?q=what%20is%201%2B1%3F"},
        };
        for (String[] c : cases) {
            addressBar.setText(c[0]);
            addressBar.onEditorAction(EditorInfo.IME_ACTION_GO);
            // The typed text is the assertion message, so a failure names the input that broke.
            assertEquals(c[0], c[1], currentUrl(activity));
        }
        // Blank input loads nothing, so the URL stays at the last search and the count stays at 1.
        addressBar.setText("   ");
        addressBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://www.google.com/search?q=what%20is%201%2B1%3F", currentUrl(activity));
        assertEquals(1, tabCount(activity));
    }
}
