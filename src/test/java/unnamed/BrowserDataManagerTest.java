/*
 * Drives bookmarks, history and most-visited counts end to end, through BrowserDataManager's
 * callback API and through the main browser screen and the bookmark screen. BrowserDataManager
 * works on its own handler, so each step is followed by settle(), which empties that handler's
 * queue and then the main looper before any callback result is read. Helpers read the bookmark
 * screen's rows from its view tree. Page loads are reported by calling the WebView client's
 * onPageFinished directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestScreens.currentWebView;
import static unnamed.TestScreens.drain;
import static unnamed.TestScreens.start;
import static unnamed.TestScreens.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.bookmark.BookMarkAndHistoryActivity;
import com.selvivo.browser.main.SuperBrowserActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Bookmarks, history and most visited through BrowserDataManager and BrowserProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserDataManagerTest {
    private static final String PAGE = "http://example.test/page";

    /** Lets the data thread finish its queue (and what it queues), then the main thread. */
    private static void settle() throws Exception {
        // Runs three rounds so that work which queues further work, up to a few steps deep, also
        // finishes before the test reads results.
        for (int i = 0; i < 3; i++) {
            drain(BrowserDataManager.getInstance().workHandler::post);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Boolean starred(String url) throws Exception {
        // Uses a one-element array so the lambda can store the answer. If the callback has not run
        // by the time settle returns, the value stays null, and unboxing it in assertTrue or
        // assertFalse throws NullPointerException.
        Boolean[] result = new Boolean[1];
        BrowserDataManager.getInstance().checkBookmarked(url, (u, bookmarked) -> result[0] = bookmarked);
        settle();
        return result[0];
    }

    private static List<TextView> rows(Activity activity) {
        List<TextView> rows = new ArrayList<>();
        // Walks a fixed layout: the first child of titled_content, then its first child, whose
        // children are the rows. The casts throw ClassCastException if that nesting changes.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.titled_content)).getChildAt(0);
        list = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((TextView) list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Returns the first row whose text equals the title exactly, or null when none matches; the
     * removal check relies on that null.
     */
    private static TextView row(Activity activity, String text) {
        for (TextView row : rows(activity)) {
            if (text.equals(row.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aBookmarkedPageIsStarredListedOpenedInTheCurrentTabAndRemoved() throws Exception {
        ActivityController<SuperBrowserActivity> main = start(view(PAGE));
        SuperBrowserActivity activity = main.get();
        // Checked before anything is stored, so the later true can only come from onAddBookmark.
        assertFalse(starred(PAGE));

        activity.onAddBookmark("Example page", null);
        settle();
        assertTrue(starred(PAGE));

        // The load_in_current extra opens the new page in the current tab, so the star must switch
        // off for this page, which is not bookmarked.
        main.newIntent(view("http://example.test/other").putExtra("load_in_current", true));
        settle();
        assertFalse(activity.findViewById(R.id.top_bookmark).isSelected());
        // Opening the bottom menu and then its bookmark item starts the bookmark screen for a
        // result. The test builds that screen itself from the captured intent.
        activity.findViewById(R.id.bottom_menu).performClick();
        activity.findViewById(R.id.menu_bookmark).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<BookMarkAndHistoryActivity> screen =
                Robolectric.buildActivity(BookMarkAndHistoryActivity.class, opened).setup();
        settle();
        TextView bookmark = row(screen.get(), "Example page");
        // Tapping the row sets RESULT_OK and starts an activity. That intent is handed back to the
        // main screen before the result is delivered, and the star is selected again because the
        // opened page is bookmarked.
        bookmark.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        main.newIntent(shadowOf(screen.get()).getNextStartedActivity());
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, null);
        settle();
        assertEquals(PAGE, currentWebView(activity).getUrl());
        assertTrue(activity.findViewById(R.id.top_bookmark).isSelected());

        // A long click removes the bookmark, and after settle both the row and the stored state
        // are gone.
        bookmark.performLongClick();
        settle();
        assertNull(row(screen.get(), "Example page"));
        assertFalse(starred(PAGE));
    }

    @Test
    public void pagesLoadedOutsideIncognitoFillHistoryAndTheStarTogglesTheBookmark() throws Exception {
        ActivityController<SuperBrowserActivity> main = Robolectric.buildActivity(SuperBrowserActivity.class, view(PAGE)).setup();
        SuperBrowserActivity activity = main.get();
        settle();
        View star = activity.findViewById(R.id.top_bookmark);
        // The star toggles: the first click stores a bookmark and selects the star, and the second
        // click removes both.
        star.performClick();
        settle();
        assertTrue(star.isSelected());
        assertTrue(starred(PAGE));
        star.performClick();
        settle();
        assertFalse(star.isSelected());
        assertFalse(starred(PAGE));

        finishPage(activity, PAGE);
        // The incognito page is finished too, but only the first page may reach history, and the
        // single-entry result proves this.
        main.newIntent(view("http://example.test/private").putExtra("load_in_incognito", true));
        finishPage(activity, "http://example.test/private");
        settle();
        List<String> visited = new ArrayList<>();
        // Flattens the per-day lists into one list of URLs.
        BrowserDataManager.getInstance().loadHistory((titles, days) -> {
            for (ArrayList<HistoryItem> day : days) {
                for (HistoryItem item : day) {
                    visited.add(item.url);
                }
            }
        });
        settle();
        assertEquals("[" + PAGE + "]", visited.toString());
    }

    /** The page engine reports the current tab's page as loaded. */
    private static void finishPage(Activity activity, String url) {
        WebView page = currentWebView(activity);
        // Robolectric's WebView shadow exposes the client the app installed, so the test can
        // invoke it as the page engine would.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
    }

    @Test
    public void visitsFillHistoryAndMostVisitedInOrderAndClearingKeepsBookmarks() throws Exception {
        BrowserDataManager data = BrowserDataManager.getInstance();
        // a.test three times, c.test twice and b.test once: six visits to three distinct URLs.
        String[] visits = {"http://a.test/", "http://b.test/", "http://a.test/", "http://c.test/", "http://a.test/", "http://c.test/"};
        for (String url : visits) {
            data.updateHistory(url, url.substring(7, 8).toUpperCase());
        }
        // b.test is bookmarked so that clearing history can be shown to leave bookmarks in place.
        data.setBookmarked("http://b.test/", true);
        settle();

        List<Object> history = new ArrayList<>();
        data.loadHistory((titles, days) -> {
            history.add(titles);
            history.add(days);
        });
        List<NewsItemLoader.NewsItem> mostVisited = new ArrayList<>();
        data.loadNewsItems(mostVisited::addAll);
        settle();
        assertEquals("[Today]", history.get(0).toString());
        // A single day group titled Today holds 3 items, one per distinct URL, so repeat visits
        // add no rows.
        assertEquals(3, ((ArrayList<ArrayList<HistoryItem>>) history.get(1)).get(0).size());
        // Sorted by visit count from highest to lowest: 3, 2, 1.
        assertEquals("http://a.test/ 3, http://c.test/ 2, http://b.test/ 1", describe(mostVisited));

        data.clearHistory();
        history.clear();
        data.loadHistory((titles, days) -> history.add(titles));
        settle();
        // After clearHistory no day titles remain, yet the bookmark still reports true.
        assertEquals("[]", history.get(0).toString());
        assertTrue(starred("http://b.test/"));
    }

    private static String describe(List<NewsItemLoader.NewsItem> items) {
        StringBuilder s = new StringBuilder();
        for (NewsItemLoader.NewsItem item : items) {
            s.append(s.length() > 0 ? ", " : "").append(item.url).append(' ').append(item.visitCount);
        }
        return s.toString();
    }

    @Test
    public void searchesOnAnEnginesResultPageAreCounted() throws Exception {
        // The assertion is made against the current value because the count is static.
        int before = BrowserDataManager.getSearchCount();
        BrowserDataManager.getInstance().trackSearchUrl("https://www.bing.com/search?q=robolectric");
        // Same host, but not a search results URL with a query, so only the first call counts and
        // the total rises by exactly one.
        BrowserDataManager.getInstance().trackSearchUrl("https://www.bing.com/maps");
        settle();
        assertEquals(before + 1, BrowserDataManager.getSearchCount());
    }
}
