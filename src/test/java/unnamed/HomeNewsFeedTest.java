/*
 * Runs the home page's news feed and the separate news screen against a NewsServer on a local
 * port, reading loaded items from NewsFeedAdapter and polling until background loads land. setUp
 * finds a free port and writes the server address into PrefsStore before any activity starts. Each
 * test starts the server only when it wants replies, so a test that leaves it stopped sees failed
 * requests. Rows are found by title, scrolled into view and clicked, and the WebView's last loaded
 * URL shows where a tap went.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestScreens.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.nativenews.activity.NewsActivity;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home page's feed from the local news server (stubs/newsserver, page size 20; the
 * app shows 10 at a time).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsFeedTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NewsServer server;
    private int port;
    private SuperBrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        // Starts on tab 0, so the feed shows news headlines; the video test checks that choosing
        // videos changes this to 1.
        AppSettings.getInstance(app).setSelectedTab(0);
        // Binds port 0 to obtain a free port number, then closes the socket so the server can bind
        // that port later.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new NewsServer(new File("stubs/newsserver/news-data.json"), 20);
        // Stored before the activity is built, so the feed's first request goes to this server.
        PrefsStore.getInstance(app).putString(HomeNewsFeed.SERVER_KEY, "http://127.0.0.1:" + port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView open() {
        activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        ViewGroup home = activity.findViewById(R.id.home_page);
        return (RecyclerView) home.getChildAt(0);
    }

    private static List<HeadlineItem> headlines(RecyclerView list) {
        List<HeadlineItem> result = new ArrayList<>();
        // Keeps only HeadlineItem entries and skips every other FeedItem kind.
        for (FeedItem item : ((NewsFeedAdapter) list.getAdapter()).items) {
            if (item instanceof HeadlineItem) {
                result.add((HeadlineItem) item);
            }
        }
        return result;
    }

    private static void waitFor(RecyclerView list, int headlines) throws InterruptedException {
        // Polls until the headline count matches, then idles the main looper so that adapter
        // changes posted there are applied before the final assertion.
        waitUntil(() -> headlines(list).size() == headlines, 500, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(headlines, headlines(list).size());
    }

    private static View row(RecyclerView list, String title) {
        List<FeedItem> items = ((NewsFeedAdapter) list.getAdapter()).items;
        // Finds the position in the full item list, because adapter positions count non-headline
        // rows too. get() throws if no headline has that title.
        int position = items.indexOf(headlines(list).stream().filter(h -> h.title.equals(title)).findFirst().get());
        // Scrolling and idling make RecyclerView bind a holder at that position; without this,
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homePageShowsFirstPageFromServerAndNextFromCacheAtTheEnd() throws Exception {
        server.start(port);
        RecyclerView list = open();
        NewsFeedAdapter adapter = (NewsFeedAdapter) list.getAdapter();
        // The server page holds 20 items, but only 10 are shown at first.
        waitFor(list, 10);
        assertEquals("City council approves new park", headlines(list).get(0).title);
        assertTrue(adapter.hasLoadMore());
        assertTrue(adapter.lastUpdateTime > 0);
        assertEquals("City council approves new park",
                ((TextView) row(list, "City council approves new park").findViewById(R.id.title)).getText().toString());

        // Scrolling to the last row reaches the end of the list and shows the next 10 items.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(list, 20);
        // Index 10 is the first item of the second ten.
        assertEquals("Marathon route announced", headlines(list).get(10).title);

        // The cache is used up: the next end of the list takes the load-more row away.
        list.scrollToPosition(adapter.getItemCount() - 1);
        // After all 20 items are shown, reaching the end again removes the load-more row and adds
        // no headlines.
        waitUntil(() -> !adapter.hasLoadMore(), 100, 10);
        assertFalse(adapter.hasLoadMore());
        assertEquals(20, headlines(list).size());
    }

    @Test
    public void serverErrorShowsFailedRowAndRefreshRetries() throws Exception {
        RecyclerView list = open();
        NewsFeedAdapter adapter = (NewsFeedAdapter) list.getAdapter();
        // The server is not running yet, so the first request fails and the adapter records the
        // failure.
        waitUntil(adapter::hasRequestFailed, 500, 10);
        assertTrue(adapter.hasRequestFailed());

        server.start(port);
        // The refresh view retries, this time against the running server.
        list.findViewById(R.id.tv_refresh).performClick();
        waitFor(list, 10);
        assertFalse(adapter.hasRequestFailed());
    }

    @Test
    public void tappingANewsItemOpensItsUrl() throws Exception {
        server.start(port);
        RecyclerView list = open();
        waitFor(list, 10);
        row(list, "Local team wins the final").performClick();
        assertEquals("https://example.com/news/2", loadedUrl());
    }

    /** The URL that the main screen's WebView loaded last. */
    private String loadedUrl() {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup web = activity.findViewById(R.id.web_container);
        WebView webView = null;
        // Keeps the last WebView among the container's children and ignores any other views.
        for (int i = 0; i < web.getChildCount(); i++) {
            if (web.getChildAt(i) instanceof WebView) {
                webView = (WebView) web.getChildAt(i);
            }
        }
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void newsIntentShowsTheNewsScreenWhoseTappedItemOpensOnTheMainScreen() throws Exception {
        server.start(port);
        ActivityController<SuperBrowserActivity> main = Robolectric.buildActivity(SuperBrowserActivity.class,
                new Intent(app, SuperBrowserActivity.class).putExtra("from", 4)).setup();
        activity = main.get();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(news.listView, 10);
        HeadlineItem item = headlines(news.listView).get(0);
        row(news.listView, item.title).performClick();
        // The news screen's tap starts an activity, and its intent is delivered to the main screen
        // as a new intent.
        main.newIntent(shadowOf(news).getNextStartedActivity());
        assertEquals(item.url, loadedUrl());
    }

    @Test
    public void videosLoadWhenChosenInTheTitleMenu() throws Exception {
        server.start(port);
        RecyclerView list = open();
        NewsFeedAdapter adapter = (NewsFeedAdapter) list.getAdapter();
        waitFor(list, 10);
        // Opening the title menu and choosing its twitter_news entry switches the feed, and the
        // selected tab, to the video list.
        list.findViewById(R.id.ll_news_title_layout).performClick();
        adapter.popupWindow.getContentView().findViewById(R.id.twitter_news).performClick();
        waitUntil(() -> !headlines(list).isEmpty() && headlines(list).get(0).title.startsWith("Video"), 500, 10);
        assertEquals("Video 1: City council approves new park", headlines(list).get(0).title);
        assertEquals(1, AppSettings.getInstance(app).selectedTab);
        // The video list also shows 10 at a time.
        assertEquals(10, headlines(list).size());
    }
}
