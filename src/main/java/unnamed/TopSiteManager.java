/*
 * Holds the in-memory top sites (type 1, server entries merged with stored rows) and history sites
 * (type 2) and pushes each change to the registered TopSiteListeners. Database work runs on a
 * worker Looper through TopSiteMessageHandler: message 1000 loads and merges, 1001 saves a new
 * history site, and 1002 saves or deletes a removed one. When a 1000 load ends, the worker posts 2
 * to uiHandler, which sets mHomeLoaded. updateFromServer does nothing before that point, and a
 * requestLoad made earlier is replayed there. pendingSaves keeps deleted server keys from coming
 * back.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.tercel.searchprotocol.lib.TopSiteInfo;

public final class TopSiteManager {
    public static TopSiteManager sInstance;
    
    /**
     * Eight pairs of a color and a deep flag; addSite cycles colorIndex through 0..7 to pick one,
     * and a flag of 1 sets deepColor.
     */
    public static final int[][] DEFAULT_COLORS = new int[][] {
        {0x8039589a, 0},
        {0xfff04d53, 0},
        {0xff323232, 0},
        {0xfff4f4f4, 1},
        {0xff00adf0, 0},
        {0xff39589a, 0},
        {0xff9bc231, 0},
        {0xff25c9a9, 0}
    };
    
    /**
     * Reassigned to a new list by mergeSites and updateFromServer, but removeSite removes from it
     * in place.
     */
    private List<TopSite> topSites = new ArrayList<TopSite>();
    public List<TopSite> historySites = new ArrayList<TopSite>();
    
    Context context;
    
    /**
     * Keyed sites marked deleted, filled by removeSite and queuePendingSaves and checked by
     * updateFromServer; no code in this class removes entries.
     */
    private List<TopSite> pendingSaves = new ArrayList<TopSite>();
    public TopSiteMessageHandler workerHandler;
    public ArrayList<TopSiteListener> listeners = new ArrayList<TopSiteListener>();
    
    /**
     * Set to true only by uiHandler's message 2, once the worker's 1000 load has finished.
     */
    private boolean mHomeLoaded = false;
    /**
     * Records a requestLoad that arrived before loading finished, so uiHandler can replay it.
     */
    private boolean mNeedsLoad;
    /**
     * Turned false by a requestLoad(false) that applied non-empty data, which then makes every
     * later requestLoad return at once.
     */
    private boolean mAllowLoad = true;
    
    public static synchronized TopSiteManager getInstance(Context ctx) {
        if (sInstance == null)
            sInstance = new TopSiteManager(ctx);
        return sInstance;
    }
    
    private TopSiteManager(Context ctx) {
        // Keeps the application context so the singleton holds no Activity.
        this.context = ctx.getApplicationContext();
        // Every TopSiteDao call made through this handler runs on the shared work thread.
        workerHandler = new TopSiteMessageHandler(WorkThreadManager.getInstance().workThread.getLooper());
    }
    
    /**
     * Notify all top site listeners' sites changed.
     */
    public final void notifyAllChanged() {
        // Sends both lists with the async flag true; uiHandler calls this after the worker's load.
        if (listeners == null || listeners.isEmpty())
            return;
        for (TopSiteListener l : listeners) {
            if (l != null) {
                l.onSitesChanged(topSites, 1, true);
                l.onSitesChanged(historySites, 2, true);
            }
        }
    }

    /**
     * Remove a site everywhere.
     */
    public final void removeSite(final TopSite site) {
        if (site == null)
            return;
        // A top site is removed from topSites and, when keyed, flagged deleted and queued in
        // pendingSaves so updateFromServer skips its key. A type 2 site is removed from history
        // and flagged but not queued. Either way message 1002 saves a keyed row with isDel set or
        // deletes a key-less row by id. Any other site is ignored.
        boolean isTop = site.isTopSite();
        if (isTop) {
            if (site != null) {
                if (topSites.contains(site))
                    topSites.remove(site);
                if (listeners != null && !listeners.isEmpty()) {
                    for (TopSiteListener l : listeners) {
                        if (l != null)
                            l.onSitesChanged(topSites, 1);
                    }
                }
                //put to db
                if (workerHandler != null) {
                    if (!TextUtils.isEmpty(site.key)) {
                        site.deleted = true;
                        pendingSaves.add(site);
                    }
                    // Message.obtain with the handler sets the target, so sendToTarget runs the
                    // database write on the worker thread.
                    Message message = Message.obtain(workerHandler);
                    message.what = 1002;
                    message.obj = site;
                    message.sendToTarget();
                }
            }
        } else {
            boolean isHistory = site.type == 2;
            if (isHistory) {
                if (historySites.contains(site))
                    historySites.remove(site); 
                notifyHistoryChanged();
                //deleted
                if (workerHandler != null) {
                    if (!TextUtils.isEmpty(site.key)) {
                        site.deleted = true;
                    }
                    Message message = Message.obtain(workerHandler);
                    message.what = 1002;
                    message.obj = site;
                    message.sendToTarget();
                }
            }
        }
    }
    
    /**
     * Add a site to history sites.
     */
    public final void addSite(String title, String url, String word, 
            int color, boolean deepColor, String key, String logoUrl) {
        // id and colorIndex continue from the last history site. Example: last id 4 and colorIndex
        // 7 with color -1 gives id 5, colorIndex 0 and DEFAULT_COLORS[0]. With an explicit color
        // and a last colorIndex of 3, colorIndex stays 3 and the given color and deepColor are
        // used.
        TopSite lastSite = null;
        if (historySites.size() > 0)
            lastSite = historySites.get(historySites.size()-1);
        TopSite newSite = new TopSite();
        if (lastSite == null) {
            // The first history site gets id 1; the 1001 handler may later replace it with the
            // real row _id.
            newSite.id = 1;
            if (color == -1) {
                newSite.colorIndex = 0;
                newSite.bgColor = DEFAULT_COLORS[newSite.colorIndex][0];
                newSite.deepColor = DEFAULT_COLORS[newSite.colorIndex][1] == 1;
            } else {
                newSite.colorIndex = 0;
                newSite.bgColor = color;
                newSite.deepColor = deepColor;
            }
            newSite.url = url;
            newSite.title = title;
            newSite.word = word;
        } else {
            newSite.id = lastSite.id + 1;
            if (color == -1) {
                if (lastSite.colorIndex >= 7)
                    newSite.colorIndex = 0;
                else 
                    newSite.colorIndex = lastSite.colorIndex+1;
                newSite.bgColor = DEFAULT_COLORS[newSite.colorIndex][0];
                newSite.deepColor = DEFAULT_COLORS[newSite.colorIndex][1] == 1;
            } else {
                if (lastSite.colorIndex >= 7)
                    newSite.colorIndex = 0;
                else
                    newSite.colorIndex = lastSite.colorIndex;
                newSite.bgColor = color;
                newSite.deepColor = deepColor;
            }
            newSite.title = title;
            newSite.url = url;
            newSite.word = word;
        }
        newSite.type = 2;
        newSite.imgUrl = logoUrl;
        newSite.key = key;
        // The list and listeners change at once on the caller's thread, and the database write
        // follows asynchronously through message 1001.
        historySites.add(newSite);
        notifyHistoryChanged();
        //put to db
        if (workerHandler != null) {
            Message message = Message.obtain(workerHandler);
            message.what = 1001;
            message.obj = newSite;
            message.sendToTarget();
        }
        
    }
    
    /**
     * Reads every stored row. A one-time cleanup, gated by the hasClearedOldIconUrl setting that
     * is then set and persisted, blanks the cached imgUrl of reserved-key rows and saves them. It
     * also deletes the rows with two fixed keys.
     */
    private final List<TopSite> loadStoredSites() {
        List<TopSite> stored = TopSiteDao.getAll(context.getContentResolver());
        if (!AppSettings.getInstance(context).hasClearedOldIconUrl) {
            //清除保留栏目缓存的icon url
            if (stored != null) {
                for (TopSite item : stored) {
                    if (item == null)
                        continue;
                    boolean isFromServer = !TextUtils.isEmpty(item.key);
                    boolean isReserved = isFromServer && DefaultBrowserUtils.isReservedKey(item.key);
                    if (isFromServer && isReserved &&
                            !TextUtils.isEmpty(item.imgUrl)) {
                        item.imgUrl = "";
                        TopSiteDao.save(context.getContentResolver(), item);
                    }
                    // The key is blanked and deleted set after the row delete, so mergeSites,
                    // fillHistory and queuePendingSaves all skip this object.
                    if (TextUtils.equals("apusnews", item.key) || TextUtils.equals("apusgame", item.key)) {
                        item.key = "";
                        TopSiteDao.delete(context.getContentResolver(), item);
                        item.deleted = true;
                    }
                }
            }
            AppSettings settings = AppSettings.getInstance(context);
            settings.hasClearedOldIconUrl = true;
            PrefsUtils.putBoolean(settings.context, "sp_key_has_clear_old_topsite_icon_url", settings.hasClearedOldIconUrl);
        }
        return stored;
    }
    
    /**
     * Add deleted sites if they are ones from server to pending save list.
     */
    private void queuePendingSaves(List<TopSite> stored) {
        // Keyed stored rows flagged deleted go into pendingSaves, so updateFromServer will not
        // show their keys again.
        if (stored == null || stored.size() == 0)
            return;
        for (TopSite item : stored) {
            boolean isFromServer = !TextUtils.isEmpty(item.key);
            if (!isFromServer)
                continue;
            if (item.deleted) {
                item.deleted = true;
                pendingSaves.add(item);
            }
        }
    }
    
    /**
     * Each candidate becomes a type 1 site. A keyed, non-reserved stored row with the same key
     * either removes that site (if deleted) or gives it its siteSort. Unmatched stored rows that
     * are not deleted are appended unchanged, and key-less or reserved rows are left for
     * fillHistory. Example: candidates a and b, stored a deleted and c live gives [b, c].
     */
    private final void mergeSites(List<TopSiteCandidate> candidates, List<TopSite> stored) {
        List<TopSite> merged = new ArrayList<TopSite>();
        // Copy server site first
        for (TopSiteCandidate candi : candidates) {
            TopSite site = new TopSite();
            site.url = candi.url;
            site.imgUrl = candi.imgUrl;
            site.bgColor = candi.bgColor;
            site.deepColor = candi.deepColor;
            site.key = candi.key;
            site.pos = candi.pos;
            site.title = candi.title;
            site.nav = candi.nav;
            site.type = 1;
            merged.add(site);
        }
        
        if (stored != null && stored.size() != 0) {

            for (TopSite item : stored) {
                // Merge stored site
                boolean find = false;
                boolean isFromServer = !TextUtils.isEmpty(item.key);
                boolean isReserved = isFromServer && DefaultBrowserUtils.isReservedKey(item.key);
                if (!isFromServer || isReserved) 
                    continue;
                for (TopSite site : merged) {
                    if (TextUtils.equals(item.key, site.key)) {
                        find = true;
                        if (item.deleted) {
                            merged.remove(site);
                        } else {
                            site.siteSort = item.siteSort;
                        }
                        // Breaking right after merged.remove keeps the for-each loop from hitting
                        // a ConcurrentModificationException.
                        break;
                    }
                }
                if (find)
                    continue;
                if (!item.deleted) {
                    merged.add(item);
                }
            }
            topSites = new ArrayList<TopSite>(merged);
        } else {
            topSites = new ArrayList<TopSite>(merged);
        }
    }
    
    /**
     * Rebuilds historySites from non-deleted stored rows that are key-less or reserved and marks
     * them type 2; with no stored rows it returns before clearing, so the current history stays.
     */
    private final void fillHistory(List<TopSite> storedSites) {
        if (storedSites == null || storedSites.size() == 0)
            return;
        if (historySites != null && !historySites.isEmpty()) {
            historySites.clear();
        }
        for (TopSite item : storedSites) {
            if (item.deleted)
                continue;
            boolean isFromServer = !TextUtils.isEmpty(item.key);
            boolean isReserved = isFromServer && DefaultBrowserUtils.isReservedKey(item.key);
            if (!isFromServer || isReserved) {
                item.type = 2;
                historySites.add(item);
            }
        }
    }
    
    /**
     * Keeps server entries with topsite == 1 whose key is not a deleted pendingSaves entry and
     * sorts them by pos. It then copies siteSort over by key from the current top sites; current
     * sites the server omits survive only with siteSort >= 0. Example: current x (-1) and y (2),
     * server sends x, gives [x, y]. Listeners get both lists with async false.
     */
    public final synchronized void updateFromServer(List<TopSiteInfo> candidates) {
        if (!mHomeLoaded || candidates == null || candidates.isEmpty())
            return;
        List<TopSite> updated = new ArrayList<TopSite>();
        for (TopSiteInfo candi : candidates) {
            if (candi.topsite == 1) {
                boolean isDeleted = false;
                // Only the first pendingSaves entry with a matching key decides, whether or not it
                // is flagged deleted.
                for (TopSite deleted : pendingSaves) {
                    if (TextUtils.equals(candi.key, deleted.key)) {
                        if (deleted.deleted) {
                            //Don't allow deleted sites show on top again.
                            isDeleted = true;
                        }
                        break;
                    }
                }
                if (isDeleted)
                    continue;
                TopSite site = new TopSite();
                site.url = candi.url;
                site.imgUrl = candi.imgUrl;
                site.bgColor = ColorParser.parse(candi.color);
                site.deepColor = candi.deepColor == 1;
                site.key = candi.key;
                site.pos = candi.pos;
                site.title = candi.title;
                site.nav = candi.nav == 1;
                site.type = 1;
                updated.add(site);
            }
        }
        sortByPosition(updated);
        if (topSites != null) {
            // Iterates over a copy because updated, not topSites, is the list being extended.
            for (TopSite site : new ArrayList<TopSite>(topSites)) {
                boolean find = false;
                for (TopSite item : updated) {
                    if (TextUtils.equals(site.key, item.key)) {
                        item.siteSort = site.siteSort;
                        find = true;
                        break;
                    }
                }
                if (find)
                    continue;
                if (site.siteSort >= 0) {
                    updated.add(site);
                }
            }
        }
        topSites = new ArrayList<TopSite>(updated);
        if (listeners != null && !listeners.isEmpty()) {
            for (TopSiteListener l : listeners) {
                if (l != null) {
                    l.onSitesChanged(topSites, 1, false);
                    l.onSitesChanged(historySites, 2, false);
                }
            }
        }
        //no write to db
    }
    
    public final void notifyHistoryChanged() {
        if (listeners != null && !listeners.isEmpty()) {
            for (TopSiteListener l : listeners) {
                if (l != null)
                    l.onSitesChanged(historySites, 2);
            }
        }
    }
    
    /**
     * Before loading finishes it only sets mNeedsLoad. After that it applies the cached homepage
     * list, and when that list is non-empty mAllowLoad becomes async, so requestLoad(false) blocks
     * all later calls.
     */
    public final synchronized void requestLoad(boolean async) {
        if (!mAllowLoad)
            return;
        if (!mHomeLoaded) {
            mNeedsLoad = true;
        } else {
            mNeedsLoad = false;
            List<TopSiteInfo> data = readHomepageCache();
            if (data != null && !data.isEmpty()) {
                updateFromServer(data);
                mAllowLoad = async;
            }
        }
    }
    
    /**
     * Caps the cached homepage list at its first 7 entries. A list of 10 returns indices 0..6, and
     * null or 7 and fewer come back unchanged.
     */
    private List<TopSiteInfo> readHomepageCache() {
        List<TopSiteInfo> sites = HomepageDataManager.getInstance(context).getSites("homepage");
        if (sites != null && sites.size() > 7) {
            List<TopSiteInfo> firstSites = new ArrayList<TopSiteInfo>(7);
            for (int index = 0; index < 7; index++) {
                firstSites.add(sites.get(index));
            }
            return firstSites;
        }
        return sites;
    }
    
    /**
     * Ascending pos; the sort is stable, so sites with equal pos keep their current order.
     */
    private void sortByPosition(List<TopSite> sites) {
        if (sites == null || sites.isEmpty())
            return;
        Collections.sort(sites, new Comparator<TopSite>() {
            @Override
            public final int compare(TopSite p1, TopSite p2) {
                if (p1.pos == p2.pos)    
                    return 0;
                if (p1.pos < p2.pos)
                    return -1;
                return 1;
            }
        });
    }
    
    public final class TopSiteMessageHandler extends Handler {

        public TopSiteMessageHandler(Looper looper) {
            super(looper);
        }

        /**
         * Overriding dispatchMessage instead of handleMessage means Runnables posted to this
         * handler are not run.
         */
        @Override
        public final void dispatchMessage(Message msg) {
            switch (msg.what) {                
                case 1001: {
                    //save to db
                    TopSite toUpdate = (TopSite) msg.obj;
                    TopSiteDao.save(context.getContentResolver(), toUpdate);
                    // An id still equal to 1 after saving is replaced by the _id of the sole
                    // key-less row when exactly one exists; otherwise it stays as is.
                    if (toUpdate.id == 1) {
                        int id = TopSiteDao.getUnsavedId(context.getContentResolver());
                        if (id > 0) {
                            toUpdate.id = id;
                        }
                    }
                    break;
                }
                
                case 1002: {
                    //delete on db, keep the top sites which has come from server for following compare on key with ones from server
                    TopSite toUpdate = (TopSite) msg.obj;
                    TopSiteDao.saveOrDelete(context.getContentResolver(), toUpdate);
                    break;
                }
                    
                // Full load on the worker thread. Candidates are built, and then stored rows are
                // merged into topSites, history is rebuilt and deleted keys are queued.
                // sortByPosition must follow mergeSites, which replaces topSites. Only then is
                // uiHandler told to publish.
                case 1000: {
                    List<TopSiteCandidate> candidates = new ArrayList<TopSiteCandidate>();
                    
                    List<TopSiteInfo> source = null;
                    long lastLoadedTime = DefaultPrefs.getLong(context, "sp_key_ts_request_suc_time_homepage");
                    // A stored time of -1 makes TopSiteLoader the first source; an empty result,
                    // or any other time, falls back to the cached homepage list.
                    if (lastLoadedTime == -1) {
                        TopSiteLoader loader = new TopSiteLoader(context);
                        source = loader.topSites;
                    }
                    if (source == null || source.isEmpty()) {
                        source = readHomepageCache();
                    }
                    if (source != null && !source.isEmpty()) {
                        for (TopSiteInfo candi : source) {
                            if (candi.topsite == 1) {
                                TopSiteCandidate candidate = new TopSiteCandidate();
                                candidate.key = candi.key;
                                candidate.title = candi.title;
                                candidate.url = candi.url;
                                candidate.imgUrl = candi.imgUrl;
                                candidate.bgColor = ColorParser.parse(candi.color);
                                // deepColor is also forced when the color string equals that
                                // literal, not only when the server flag is 1.
                                candidate.deepColor =  TextUtils.equals(candi.color, "fff4f4f4")
                                        || (candi.deepColor == 1);
                                candidate.pos = candi.pos;
                                candidate.nav = candi.nav == 1;
                                candidates.add(candidate);
                            }
                        }
                    }
                    List<TopSite> stored = loadStoredSites();
                    mergeSites(candidates, stored);
                    fillHistory(stored);
                    queuePendingSaves(stored);
                    sortByPosition(topSites);
                    
                    // Message 2 is handled on uiHandler's thread, which sets mHomeLoaded and
                    // notifies listeners.
                    if (uiHandler != null)
                        uiHandler.sendEmptyMessage(2);
                    break;
                }
                    
            }
        }
        
    }
    
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * manager, so that thread must have a Looper or construction throws.
     */
    public Handler  uiHandler= new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    mHomeLoaded = true;
                    notifyAllChanged();
                    // Replays a requestLoad that arrived before loading finished; unlike
                    // requestLoad, it leaves mNeedsLoad and mAllowLoad unchanged.
                    if (mNeedsLoad) {
                        List<TopSiteInfo> data = readHomepageCache();
                        if (data != null && !data.isEmpty()) {
                            updateFromServer(data);
                        }
                    }
                    break;
            }
        }
    };
    
}
