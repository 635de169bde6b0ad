/*
 * Exercises TopSiteManager through the tiles of the home page's HomeHotSiteView. The tiles are
 * read back as a comma-joined string of their labels. Changes go through addSite, long presses and
 * HomepageDataManager's site map. Each step is followed by settle, which waits for the manager's
 * worker thread and then the main looper, twice over. Setting TopSiteManager.sInstance to null
 * mimics a restart. The last test checks TopSiteListMerger's ordering directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.TestScreens.drain;
import static unnamed.TestScreens.refreshHomepage;

import android.app.Application;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivo.browser.homepage.HomeHotSiteView;
import com.selvivo.browser.main.SuperBrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.tercel.searchprotocol.lib.TopSiteInfo;

/**
 * The home page's tiles from TopSiteManager.
 */
@RunWith(RobolectricTestRunner.class)
public class TopSiteManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the main screen and returns its home page's tiles once the load is done. */
    private HomeHotSiteView startHomePage() throws Exception {
        Robolectric.buildActivity(SuperBrowserActivity.class).setup();
        settle();
        // The listener registered last is taken as the newest screen's tile view, since earlier
        // entries can belong to screens opened before.
        List<TopSiteListener> listeners = TopSiteManager.getInstance(app).listeners;
        return (HomeHotSiteView) listeners.get(listeners.size() - 1);
    }

    private void settle() throws Exception {
        // Two rounds cover work that the worker hands to the main thread and that then goes back
        // to the worker.
        for (int i = 0; i < 2; i++) {
            // Posting through a new Handler on the worker's looper and waiting for it means every
            // message queued there before has run.
            drain(new Handler(TopSiteManager.getInstance(app).workerHandler.getLooper())::post);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String tiles(HomeHotSiteView view) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            // Each child of the view is a row of tiles. Labels are joined row by row with commas
            // and no trailing comma.
            ViewGroup line = (ViewGroup) view.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                s.append(s.length() > 0 ? "," : "").append(((TextView) line.getChildAt(j)).getText());
            }
        }
        return s.toString();
    }

    /** Long-presses the tile at index, as the user removes one. */
    private void removeTile(HomeHotSiteView view, int index) throws Exception {
        ((ViewGroup) view.getChildAt(index / 4)).getChildAt(index % 4).performLongClick();
        settle();
    }

    @Test
    public void homePageShowsDefaultAndUserTilesAndAddedAndRemovedOnesSurviveARestart() throws Exception {
        HomeHotSiteView view = startHomePage();
        assertEquals("Google,YouTube,Facebook,Wikipedia,Amazon,Twitter", tiles(view));

        TopSiteManager manager = TopSiteManager.getInstance(app);
        manager.addSite("Mine", "http://mine.test/", null, -1, false, null, null);
        manager.addSite("Other", "http://other.test/", null, -1, false, null, null);
        settle();
        // After the two adds there are eight tiles. Removing index 0 (Google) shifts the rest, so
        // index 6 is then Other, and Mine stays last.
        removeTile(view, 0);
        removeTile(view, 6);
        assertEquals("YouTube,Facebook,Wikipedia,Amazon,Twitter,Mine", tiles(view));

        // Dropping the singleton makes the next getInstance build a new manager, which must reload
        // the tiles from storage.
        TopSiteManager.sInstance = null;
        view = startHomePage();
        assertEquals("YouTube,Facebook,Wikipedia,Amazon,Twitter,Mine", tiles(view));

        TopSiteInfo server = new TopSiteInfo();
        server.topsite = 1;
        server.key = "news";
        server.title = "News";
        server.url = "http://news.test/";
        server.color = "ff9bc231";
        // One server site with topsite 1 under the homepage key replaces the defaults. After the
        // forced load, only News and the user's Mine remain.
        HomepageDataManager.getInstance(app).sites.put("homepage", Collections.singletonList(server));
        TopSiteManager.getInstance(app).requestLoad(true);
        ShadowLooper.idleMainLooper();
        assertEquals("News,Mine", tiles(view));
    }

    @Test
    public void homeTilesComeFromTheHomepageServerAfterTheDailyRefresh() throws Exception {
        // The news server is fed from news-data.json on a free port (0). Its homepage sites
        // replace the default tiles after the refresh.
        NewsServer server = new NewsServer(new File("stubs/newsserver/news-data.json"), 20);
        server.start(0);
        refreshHomepage(server, null, 10);
        assertEquals("News,Weather,Sports,Maps,Mail,Shop", tiles(startHomePage()));
        server.stop();
    }

    @Test
    public void unsortedSitesFollowTheSortedOnesInTheirOwnOrder() {
        List<TopSite> sites = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            TopSite site = new TopSite();
            site.title = "s" + i;
            // Indices 0 and 17 get siteSort -1. The others get 32 - i, so s31 has the smallest
            // value, 1, and leads. The 30 sorted sites fill indices 0 to 29, then s0 and s17
            // follow in list order.
            site.siteSort = i % 17 == 0 ? -1 : 32 - i;
            sites.add(site);
        }
        TopSiteListMerger.getInstance().updateCategory(sites, 2);
        List<TopSite> merged = TopSiteListMerger.getInstance().mMerged;
        assertEquals("s31", merged.get(0).title);
        assertEquals("s0", merged.get(30).title);
        assertEquals("s17", merged.get(31).title);
    }
}
