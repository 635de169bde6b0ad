/*
 * Runs browser data work (bookmarks, history, sites, search keywords, news items and WebView
 * storage) on one background HandlerThread owned by a lazily created singleton. Most public
 * methods wrap their arguments in a small request object or String array and post a message to
 * workHandler. WorkerHandler.handleMessage switches on the message code, runs content-resolver
 * work through BrowserDbHelper and related stores, and hands results to callbacks. Loader
 * callbacks are called on the worker thread itself, while bookmark checks come back to the main
 * thread through mainHandler. Because one looper handles the messages, requests posted from one
 * thread run in the order they were sent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;
import android.widget.Toast;

import com.selvivo.browser.R;
import com.selvivo.browser.app.SuperBrowserApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.NewsItemLoader.NewsItem;

/**
 * Holds one worker thread and its handler; the instance lives in a static field, so every caller
 * of getInstance shares the same message queue.
 */
@SuppressLint("NewApi")
public final class BrowserDataManager  {

    /**
     * The only code mainHandler acts on; handleMessage there ignores any other value.
     */
    private static final int MSG_CHECK_BOOKMARKED_RESULT = 51;

    /**
     * Assigned once, inside getInstance, under the class lock.
     */
    private static BrowserDataManager instance;
    /**
     * Taken from SuperBrowserApplication.appContext at construction, so that field must already be
     * set before the first getInstance call; it backs every content resolver, string and toast
     * access below.
     */
    Context context;
    /**
     * Bound to the worker thread's looper; the public methods null-check it before posting, and
     * because it is public, other classes can post the public MSG_ codes on it directly.
     */
    public WorkerHandler workHandler;
    /**
     * Counts search URLs that carried a non-empty query value; it starts at 0, is incremented only
     * in the MSG_SEARCH_RECORD_TRACK case, and is read through getSearchCount.
     */
    static int searchCount = 0;
    /**
     * Time in milliseconds of the last logged YouTube search, used to limit that event to one per
     * second.
     */
    long lastYoutubeTime = 0;

    private BrowserDataManager() {
        context = SuperBrowserApplication.appContext;
        HandlerThread workerThread = new HandlerThread("browserdatathread");
        // start must come before getLooper: HandlerThread.getLooper returns null for a thread that
        // is not alive, and once the thread runs it waits until the looper exists.
        workerThread.start();
        // Messages posted here run one at a time on the worker thread, in the order they arrive.
        workHandler = new WorkerHandler(workerThread.getLooper());
    }

    /**
     * Lazy creation under the class lock, so two threads calling at once still start only one
     * worker thread.
     */
    public static synchronized BrowserDataManager getInstance() {
        if (instance == null) {
            instance = new BrowserDataManager();
        }
        return instance;
    }

    /**
     * Arguments for MSG_UPDATE_BOOKMARK_FAVICON, whose case passes title, url and icon to
     * BrowserDbHelper.updateFavicon.
     */
    static final class BookmarkUpdate {
        String title;
        String url;
        Bitmap icon;
    }

    /**
     * Arguments of an add-bookmark request, read by both MSG_ADD_BOOKMARK and
     * MSG_ADD_TO_BOOKMARKS; only MSG_ADD_BOOKMARK reads showToast.
     */
    static final class BookmarkRequest {
        String title;
        String url;
        Bitmap icon;
        boolean showToast;
    }

    /**
     * Answer for checkBookmarked, true when the URL is bookmarked. For a blank URL it is called at
     * once on the caller's thread; otherwise it is called on the main thread.
     */
    public interface ResultCallback {
        public void onResult(String url, boolean result);
    }

    /**
     * Travels as msg.obj from checkBookmarked to the worker and back to mainHandler as the same
     * object, so the callback stays paired with the URL it asked about.
     */
    static final class UrlCallbackRequest {
        String url;
        ResultCallback callback;
    }

    // Delivers bookmark check results back on the main thread.
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_BOOKMARKED_RESULT: {
                    // The worker sets arg1 to 1 for bookmarked and 0 otherwise; a null callback
                    // simply drops the answer.
                    UrlCallbackRequest request = (UrlCallbackRequest) msg.obj;
                    if (request.callback != null) {
                        request.callback.onResult(request.url,
                                1 == msg.arg1);
                    }
                }
                    break;
            }
        }
    };

    /**
     * Posts two messages for one URL: the search-engine hit first, then the search tracking, and
     * the single worker looper runs them in that order. Null or empty URLs post nothing.
     */
    public final void trackSearchUrl(String url) {
        if (!TextUtils.isEmpty(url) && workHandler != null) {
            workHandler.sendMessage(workHandler.obtainMessage(WorkerHandler.MSG_SEARCH_ENGINES_RECORD, url));
            workHandler.sendMessage(workHandler.obtainMessage(WorkerHandler.MSG_SEARCH_RECORD_TRACK, url));
        }
    }

    /**
     * Runs on whichever thread calls it; through trackSearchUrl that is the worker. It looks up
     * the query key of the URL's host in two ways and records one stat for each lookup that finds
     * a non-empty query value. Any exception is swallowed, and an exception in the first lookup
     * also skips the second.
     */
    public final void recordSearchEngineHit(String url) {
        try {
            String host = UpdateChecker.getHost(url);
            // First lookup: the query key that getQueryKey returns for exactly this host.
            String keyword = SearchEngineConfig.getInstance(context).getQueryKey(host);

            if (!TextUtils.isEmpty(keyword)) {
                Uri uri = Uri.parse(url);
                String queryStr = uri.getQueryParameter(keyword);
                if (!TextUtils.isEmpty(queryStr)) {
                    ActionStats.record(context, 11865, 1);
                }
            }
            SearchEngineConfig appConfig = SearchEngineConfig.getInstance(context);
            keyword = null;
            // A null map or an empty host leaves keyword null, so nothing is recorded below.
            if (appConfig.queryKeyMap != null && !TextUtils.isEmpty(host)) {
                Iterator<Map.Entry<String, String>> iterator = appConfig.queryKeyMap.entrySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Map.Entry<String, String> next = iterator.next();
                    String key = next.getKey();
                    if (!TextUtils.isEmpty(key) && host.contains(key)) {
                        keyword = appConfig.queryKeyMap.get(key);
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(keyword)) {
                Uri uri = Uri.parse(url);
                String value = uri.getQueryParameter(keyword);
                if (!TextUtils.isEmpty(value)) {
                    ActionStats.record(context, 11866, 1);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * A null URL, or one that is blank after trim, is answered false right away on the caller's
     * thread. Other URLs are checked on the worker and answered on the main thread through
     * MSG_CHECK_BOOKMARKED_RESULT. While workHandler is null, the callback is not called.
     */
    public final void checkBookmarked(String url, ResultCallback callback) {
        if (url == null || url.trim().length() == 0) {
            callback.onResult(url, false);
            return;
        }

        if (workHandler != null) {
            UrlCallbackRequest request = new UrlCallbackRequest();
            request.url = url;
            request.callback = callback;
            workHandler.sendMessage(workHandler.obtainMessage(WorkerHandler.MSG_CHECK_BOOKMARKED, request));
        }
    }

    /**
     * The flag travels as arg1 (1 or 0) and the URL as obj; the worker then adds or removes the
     * bookmark and shows the matching toast.
     */
    public final void setBookmarked(String url, boolean bookmark) {
        if (workHandler != null) {
            workHandler.sendMessage(workHandler.obtainMessage(WorkerHandler.MSG_SET_BOOKMARK, bookmark ? 1 : 0, 0, url));
        }
    }

    /**
     * Queued as MSG_ADD_BOOKMARK, so the entry is written through addBookmark on the worker thread.
     * A null workHandler drops the request without notice.
     */
    public final void addBookmark(String title, String url, Bitmap icon, boolean showToast) {
        if (workHandler != null) {
            BookmarkRequest request = new BookmarkRequest();
            request.title = title;
            request.url = url;
            request.icon = icon;
            request.showToast = showToast;
            workHandler.sendMessage(workHandler.obtainMessage(WorkerHandler.MSG_ADD_BOOKMARK, request));
        }
    }

    /**
     * On the worker, clears the history and then the saved search keywords.
     */
    public final void clearHistory() {
        if (workHandler != null) {
            workHandler.sendEmptyMessage(WorkerHandler.MSG_CLEAR_HISTORY);
        }
    }

    /**
     * The id string is handed unchanged to BrowserDbHelper.deleteHistory on the worker.
     */
    public final void removeHistoryItem(String id) {
        if (workHandler != null) {
            workHandler.sendMessage(workHandler.obtainMessage(WorkerHandler.MSG_REMOVE_HISTORY_ITEM, id));
        }
    }

    /**
     * The URL reaches unbookmarkUrl on the worker thread unchanged.
     */
    public final void removeBookmark(String url) {
        if (workHandler != null) {
            workHandler.sendMessage(workHandler.obtainMessage(WorkerHandler.MSG_REMOVE_BOOKMARK_ITEM, url));
        }
    }

    /**
     * The callback is called on the worker thread, not the main thread, with the list returned by
     * BrowserDbHelper.getBookmarks.
     */
    public final void loadBookmarks(BookmarkContract.ListCallback callback) {
        if (workHandler != null) {
            workHandler.sendMessage(workHandler.obtainMessage(WorkerHandler.MSG_LOAD_BOOKMARKS, callback));
        }
    }

    /**
     * The callback gets the parallel title and group lists built by MSG_LOAD_HISTORIES, on the
     * worker thread.
     */
    public final void loadHistory(HistoryLoader.Callback callback) {
        if (workHandler != null) {
            workHandler.sendMessage(workHandler.obtainMessage(WorkerHandler.MSG_LOAD_HISTORIES, callback));
        }
    }

    /**
     * The callback is called on the worker thread and receives null when there are no rows or the
     * query fails.
     */
    public final void loadNewsItems(NewsItemLoader.Callback callback) {
        if (workHandler != null) {
            workHandler.sendMessage(workHandler.obtainMessage(WorkerHandler.MSG_LOAD_NEWSITEMS, callback));
        }
    }

    /**
     * Removes every cookie through CookieManager on the worker; errors are swallowed.
     */
    public final void clearCookies() {
        if (workHandler != null) {
            workHandler.sendEmptyMessage(WorkerHandler.MSG_CLEAR_COOKIES);
        }
    }

    /** Records a visit of the page as it loads, for history and most visited. */
    public final void updateHistory(String url, String title) {
        if (workHandler != null) {
            // url goes at index 0 and title at index 1, the layout the MSG_UPDATE_HISTORY case
            // reads.
            workHandler.sendMessage(workHandler.obtainMessage(WorkerHandler.MSG_UPDATE_HISTORY, new String[] {url, title}));
        }
    }

    /**
     * On return from the bookmarks screen: hands the bookmarks, and whether url is one of them,
     * to the controller on the main thread.
     */
    public final void handleUrlResult(final String url, final BrowserController controller) {
        // onBookmarksLoaded runs on the worker thread, so the isBookmarked query below also runs
        // off the main thread; only the controller call is posted to the main thread. When
        // workHandler is null, loadBookmarks posts nothing and the controller is never called.
        loadBookmarks(new BookmarkContract.ListCallback() {
            @Override
            public void onBookmarksLoaded(final ArrayList<BookmarkItem> bookmarks) {
                // This separate database query decides current; the code does not search the
                // loaded list for url.
                final boolean current = BrowserDbHelper.isBookmarked(context.getContentResolver(), url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        controller.onBookmarksChanged(bookmarks, current);
                    }
                });
            }
        });
    }

    /**
     * On the worker, removes WebView icons, web storage and the download cache; see
     * MSG_CLEAR_WEBDATA.
     */
    public final void clearWebData() {
        if (workHandler != null) {
            workHandler.sendEmptyMessage(WorkerHandler.MSG_CLEAR_WEBDATA);
        }
    }

    /**
     * Stores the entry through BookmarkItemStore.add on the worker thread.
     */
    public final void addItem(BookmarkContract.Entry item) {
        if (workHandler != null) {
            workHandler.sendMessage(workHandler.obtainMessage(WorkerHandler.MSG_ADD_BOOKMARK_ITEM, item));
        }
    }

    /**
     * Removes by entry through BookmarkItemStore.remove; removeBookmark removes by URL string
     * instead.
     */
    public final void removeItem(BookmarkContract.Entry item) {
        if (workHandler != null) {
            workHandler.sendMessage(workHandler.obtainMessage(WorkerHandler.MSG_REMOVE_BOOKMARK_ENTRY, item));
        }
    }

    /**
     * Runs its query right away on the calling thread rather than through the worker. Returns 0
     * when the cursor is null or the query throws; otherwise returns the row count of the bookmark
     * cursor.
     */
    public final int getBookmarkCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = BrowserDbHelper.queryBookmarkCursor(context.getContentResolver());
            if (cursor != null) {
                count += cursor.getCount();
            }
        } catch (Exception ex) {
        } finally {
            // Closing in finally releases the cursor even when getCount throws.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ex) {
            }
        }
        return count;
    }

    /**
     * dayType 0 selects today, 1 yesterday and 2 older entries; any other value leaves the cursor
     * null and the method returns null. It also returns null when there are no rows. If reading
     * fails partway, the rows read so far are returned, because data is created before the loop.
     */
    private ArrayList<HistoryItem> loadHistoryByDay(int dayType) {
        Cursor cursor = null;
        ArrayList<HistoryItem> data = null;
        try {
            switch (dayType) {
                case 0:
                    cursor = BrowserDbHelper.queryTodayHistory(context.getContentResolver());
                    break;
                case 1:
                    cursor = BrowserDbHelper.queryYesterdayHistory(context.getContentResolver());
                    break;
                case 2:
                    cursor = BrowserDbHelper.queryOlderHistory(context.getContentResolver());
                    break;
                default:
                    break;
            }
            if (cursor != null && cursor.getCount() > 0) {
                // getColumnIndex gives -1 for a missing column; the get calls then throw, and the
                // catch below ends the read.
                int columnUrl = cursor.getColumnIndex("url");
                int columnTitle = cursor.getColumnIndex("title");
                int columnIcon = cursor.getColumnIndex("favicon");
                int columnBookmark = cursor.getColumnIndex("bookmark");

                data = new ArrayList<HistoryItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    HistoryItem history = new HistoryItem();
                    history.title = cursor.getString(columnTitle);
                    history.url = cursor.getString(columnUrl);
                    history.icon = cursor.getBlob(columnIcon);
                    // Only an integer value of 1 counts as bookmarked; any other value reads as
                    // false.
                    history.bookmarked = cursor.getInt(columnBookmark) == 1;
                    data.add(history);
                }
            }
        } catch (Exception ex) {
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ex) {
            }
        }
        return data;
    }

    /**
     * Returns the number of search URLs counted by MSG_SEARCH_RECORD_TRACK since the class was
     * loaded.
     */
    public static int getSearchCount() {
        return searchCount;
    }

    /**
     * An inner, non-static class, so its cases use the outer context, mainHandler, lastYoutubeTime
     * and loadHistoryByDay. handleMessage runs on the worker thread, so the database work here
     * stays off the main thread, but any callback invoked here runs on the worker too.
     */
    public final class WorkerHandler extends Handler {
        /**
         * Codes marked public can be posted by other classes through workHandler; the private ones
         * are posted only from inside this class.
         */
        public static final int MSG_UPDATE_HISTORY = 1;
        public static final int MSG_UPDATE_BOOKMARK = 2;
        public static final int MSG_UPDATE_BOOKMARK_FAVICON = 3;
        public static final int MSG_CHECK_BOOKMARKED = 4;
        public static final int MSG_SET_BOOKMARK = 5;
        public static final int MSG_UPDATE_SITE = 6;
        public static final int MSG_CLEAR_HISTORY = 7;
        public static final int MSG_SAVE_KEYWORD = 8;
        public static final int MSG_REMOVE_HISTORY_ITEM = 9;
        public static final int MSG_REMOVE_BOOKMARK_ITEM = 10;
        public static final int MSG_LOAD_BOOKMARKS = 11;
        public static final int MSG_LOAD_HISTORIES = 12;
        public static final int MSG_LOAD_NEWSITEMS = 13;
        public static final int MSG_CLEAR_BROWSER_DATA = 14;
        public static final int MSG_OPEN_WEBICON_DB = 20;
        public static final int MSG_CLOSE_WEBICON_DB = 21;
        public static final int MSG_CLEAR_WEBDATA = 22;
        public static final int MSG_CLEAR_COOKIES = 23;
        public static final int MSG_CLEAR_FORMDATA = 24;
        public static final int MSG_CLEAR_PASSWORDS = 25;
        public static final int MSG_CLEAR_GEOLOCATIONS = 26;
        public static final int MSG_ADD_BOOKMARK_ITEM = 28;
        public static final int MSG_REMOVE_BOOKMARK_ENTRY = 29;
        public static final int MSG_LOAD_BOOKMARK_ENTRIES = 30;
        public static final int MSG_ADD_TO_BOOKMARKS = 31;
        public static final int MSG_UPDATE_BOOKMARK_ITEMS = 32;
        public static final int MSG_ADD_BOOKMARK = 33;
        public static final int MSG_LOAD_BOOKMARK_PATH_ITEMS = 34;
        public static final int MSG_REMOVE_SITE = 35;
        private static final int MSG_BOOKMARK_COUNT = 36;
        private static final int MSG_SEARCH_RECORD_TRACK = 37;
        private static final int MSG_LOAD_KEY_WORDS = 38;
        private static final int MSG_REMOVE_ALL_KEY_WORDS = 39;
        private static final int MSG_SEARCH_ENGINES_RECORD = 40;

        /**
         * Receives the worker thread's looper from the outer constructor.
         */
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Deletes the saved search keywords; MSG_CLEAR_HISTORY does the same right after
                // clearing history.
                case MSG_REMOVE_ALL_KEY_WORDS: {
                    SearchKeywordDb.clearKeywords(context.getContentResolver());
                    break;
                }
                case MSG_LOAD_KEY_WORDS: {
                    // The listener is called only when the cursor has rows; when there are no rows
                    // or an exception occurs, it is not called at all. It receives the non-empty
                    // content strings, or an empty list if the content column is missing.
                    KeywordLoader.Callback listener = (KeywordLoader.Callback) msg.obj;
                    Cursor cursor = null;
                    try {
                        cursor = SearchKeywordDb.queryKeywords(context.getContentResolver());
                        if (cursor != null && cursor.getCount() > 0) {
                            int contentIndex = cursor.getColumnIndex("content");

                            List<String> keyWords = new ArrayList<String>();
                            if (contentIndex >= 0) {
                                while (cursor.moveToNext()) {
                                    String content = cursor.getString(contentIndex);
                                    if (!TextUtils.isEmpty(content)) {
                                        keyWords.add(content);
                                    }
                                }
                            }
                            listener.onKeywordsLoaded(keyWords);
                        }
                    } catch (Exception ex) {
                    } finally {
                        // closeQuietly releases the cursor on both the normal path and the
                        // exception path.
                        CursorUtils.closeQuietly(cursor);
                    }
                    break;
                }
                // Records a chain of stats: every URL counts under the first id, a host with a
                // known query key adds a second, and a non-empty query value adds a third, bumps
                // searchCount and logs the generic search event. URLs whose host has no query key
                // go to the YouTube branch instead.
                case MSG_SEARCH_RECORD_TRACK: {
                    String url = (String) msg.obj;
                    try {
                        String host = UpdateChecker.getHost(url);
                        String keyword = SearchEngineConfig.getInstance(context).getQueryKey(host);
                        ActionStats.record(context, 11666, 1);
                        if (!TextUtils.isEmpty(keyword)) {
                            ActionStats.record(context, 11667, 1);
                            Uri uri = Uri.parse(url);
                            String queryStr = uri.getQueryParameter(keyword);
                            if (!TextUtils.isEmpty(queryStr)) {
                                ++BrowserDataManager.searchCount;
                                ActionStats.record(context, 11668, 1);
                                AnalyticsReporter.logSimpleName("search_all");
                                SearchEngineConfig appConfig = SearchEngineConfig.getInstance(context);
                                if (appConfig.engineNames != null) {
                                    // The stat id is offset by the engine's position: the engine
                                    // at index 2 records 11829 + 2 = 11831. The loop stops at the
                                    // first name equal to the host.
                                    int size = appConfig.engineNames.size();
                                    for (int i = 0; i < size; i++) {
                                        if (TextUtils.equals(appConfig.engineNames.get(i), host)) {
                                            ActionStats.record(appConfig.context, 11829 + i, 1);
                                            AnalyticsReporter.logSimpleName("se_name_is_" + host);

                                            Bundle bundle = new Bundle();
                                            bundle.putString("trigger_s",
                                                    "search_all");
                                            // Writes default when host is null or empty; otherwise
                                            // writes the host itself.
                                            if (TextUtils.isEmpty(host)) {
                                                bundle.putString(
                                                        "inner_search_engine_s",
                                                        "default");
                                            } else {
                                                bundle.putString(
                                                        "inner_search_engine_s",
                                                        host);
                                            }
                                            AnalyticsReporter.logBundleEvent(
                                                    67262837, bundle);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Reached only when the host has no query key; the marker text may
                            // appear anywhere in the URL.
                            boolean isYoutube = !TextUtils.isEmpty(url)
                                    && url.contains("m.youtube.com/results?q=");
                            if (isYoutube) {
                                // Logs at most once per 1000 ms. Example: after a log at 5000 ms,
                                // a repeat at 5600 ms is skipped and one at 6000 ms is logged.
                                if ((System.currentTimeMillis() - lastYoutubeTime) >= 1000) {
                                    lastYoutubeTime = System.currentTimeMillis();
                                    AnalyticsReporter.logNameOnly("video_youtube");
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                    break;
                }
                // Runs the count query on the worker and discards the result.
                case MSG_BOOKMARK_COUNT: {
                    getBookmarkCount();
                    break;
                }
                // Clears bookmarks and sites and resets the keyword store; history is left as it
                // is.
                case MSG_CLEAR_BROWSER_DATA: {
                    BrowserDbHelper.clearBookmarks(context.getContentResolver());
                    BrowserDbHelper.clearSites(context.getContentResolver());
                    SearchKeywordDb.resetKeywords(context.getContentResolver());
                    break;
                }
                // Gives null rather than an empty list when there are no rows or the query fails,
                // and a partial list if reading fails partway. The callback runs on the worker
                // thread.
                case MSG_LOAD_BOOKMARK_ENTRIES: {
                    BookmarkContract.ListCallback callback = (BookmarkContract.ListCallback) msg.obj;
                    Cursor cursor = null;
                    ArrayList<BookmarkItem> data = null;
                    try {
                        cursor = BrowserDbHelper.queryBookmarkEntries(context.getContentResolver());
                        if (cursor != null && cursor.getCount() > 0) {
                            int columnUrl = cursor.getColumnIndex("url");
                            int columnTitle = cursor.getColumnIndex("title");
                            int columnIcon = cursor.getColumnIndex("favicon");

                            data = new ArrayList<BookmarkItem>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                BookmarkItem bookmark = new BookmarkItem();
                                bookmark.url = cursor.getString(columnUrl);
                                bookmark.title = cursor.getString(columnTitle);
                                bookmark.icon = cursor.getBlob(columnIcon);
                                data.add(bookmark);
                            }
                        }
                    } catch (Exception ex) {
                    } finally {
                        try {
                            if (cursor != null) {
                                cursor.close();
                            }
                        } catch (Exception ex) {
                        }
                    }
                    if (callback != null) {
                        callback.onBookmarksLoaded(data);
                    }
                    break;
                }
                // This path's toast is optional.
                // MSG_ADD_TO_BOOKMARKS is the path that calls addBookmark, always shows its toast
                // and logs the event.
                case MSG_ADD_BOOKMARK: {
                    // The request comes from addBookmark, which fills all four fields.
                    BookmarkRequest request = (BookmarkRequest) msg.obj;
                    BrowserDbHelper.addBookmark(context.getContentResolver(), request.title, request.url, request.icon);
                    if (request.showToast) {
                        DensityUtils.showToast(context, context.getText(R.string.succeeded_to_add), Toast.LENGTH_SHORT);
                    }
                    break;
                }
                case MSG_ADD_TO_BOOKMARKS: {
                    // Shows the add-to-bookmark toast every time and logs the add; the request's
                    // showToast is not read here.
                    BookmarkRequest request = (BookmarkRequest) msg.obj;
                    BrowserDbHelper.addBookmark(context.getContentResolver(), request.title, request.url, request.icon);
                    DensityUtils.showToast(context, context.getText(R.string.add_to_bookmark_toast), Toast.LENGTH_SHORT);
                    EventLogger.logBookmarkAdded();
                    break;
                }
                case MSG_LOAD_BOOKMARK_PATH_ITEMS: {
                    BookmarkContract.SiteListCallback callback = (BookmarkContract.SiteListCallback) msg.obj;
                    Cursor cursor = null;
                    ArrayList<SiteItem> data = null;
                    try {
                        cursor = BrowserDbHelper.querySiteItems(context.getContentResolver());
                        if (cursor != null && cursor.getCount() > 0) {
                            int columnUrl = cursor.getColumnIndex("url");
                            int columnTitle = cursor.getColumnIndex("title");
                            int columnIcon = cursor.getColumnIndex("favicon");

                            data = new ArrayList<SiteItem>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                // A BookmarkItem is stored in the SiteItem list, which the
                                // language allows only because BookmarkItem is a SiteItem subtype;
                                // only url, title and icon are filled.
                                SiteItem bookmark = new BookmarkItem();
                                bookmark.url = cursor.getString(columnUrl);
                                bookmark.title = cursor.getString(columnTitle);
                                bookmark.icon = cursor.getBlob(columnIcon);
                                data.add(bookmark);
                            }
                        }
                    } catch (Exception ex) {
                    } finally {
                        try {
                            if (cursor != null) {
                                cursor.close();
                            }
                        } catch (Exception ex) {
                        }
                    }
                    // data is null when there were no rows or the query failed.
                    if (callback != null) {
                        callback.onSitesLoaded(data);
                    }
                    break;
                }
                case MSG_REMOVE_BOOKMARK_ENTRY: {
                    BookmarkContract.Entry item = (BookmarkContract.Entry) msg.obj;
                    // Removes by entry object; BookmarkItemStore decides which row matches.
                    BookmarkItemStore.remove(context.getContentResolver(), item);
                    break;
                }
                case MSG_ADD_BOOKMARK_ITEM: {
                    BookmarkContract.Entry item = (BookmarkContract.Entry) msg.obj;
                    BookmarkItemStore.add(context.getContentResolver(), item);
                    break;
                }
                case MSG_CLEAR_GEOLOCATIONS: {
                    try {
                        // Each WebView clear below sits in its own try, so a failure is swallowed
                        // and the worker goes on to its next message.
                        GeolocationPermissions.getInstance().clearAll();
                    } catch (Exception ex) {
                    }
                    break;
                }
                case MSG_CLEAR_PASSWORDS: {
                    // Passwords and HTTP-auth credentials are cleared in separate try blocks, so a
                    // failure in the first still lets the second run.
                    WebViewDatabase database = WebViewDatabase.getInstance(context);
                    try {
                        database.clearUsernamePassword();
                    } catch (Exception ex) {
                    }
                    try {
                        database.clearHttpAuthUsernamePassword();
                    } catch (Exception ex) {
                    }
                    break;
                }
                case MSG_CLEAR_FORMDATA: {
                    try {
                        WebViewDatabase.getInstance(context).clearFormData();
                    } catch (Exception ex) {
                    }
                    break;
                }
                case MSG_CLEAR_COOKIES: {
                    try {
                        CookieManager.getInstance().removeAllCookie();
                    } catch (Exception ex) {
                    }
                    break;
                }
                case MSG_CLEAR_WEBDATA: {
                    try {
                        // Icons, web storage and the download cache are cleared independently; a
                        // failure in one does not stop the next.
                        WebIconDatabase.getInstance().removeAllIcons();
                    } catch (Exception ex) {
                    }
                    try {
                        WebStorage.getInstance().deleteAllData();
                    } catch (Exception ex) {
                    }
                    try {
                        DownloadDirUtils.clearCache(context);
                    } catch (Exception ex) {
                    }
                    break;
                }
                case MSG_CLOSE_WEBICON_DB: {
                    try {
                        // Pairs with MSG_OPEN_WEBICON_DB; both run on this thread, so opens and
                        // closes happen in the order they were posted.
                        WebIconDatabase.getInstance().close();
                    } catch (Exception ex) {
                    }
                    break;
                }
                case MSG_OPEN_WEBICON_DB: {
                    try {
                        // getDir creates the app-private "icons" directory if it does not exist.
                        WebIconDatabase.getInstance().open(
                                context.getDir("icons", Context.MODE_PRIVATE).getPath());
                    } catch (Exception ex) {
                    }
                    break;
                }
                case MSG_LOAD_NEWSITEMS: {
                    // Each row gives url, title, touch-icon URL, the visite column as visitCount,
                    // and the favicon. The listener runs on the worker and receives null when
                    // there are no rows or the query fails.
                    NewsItemLoader.Callback listener = (NewsItemLoader.Callback) msg.obj;
                    Cursor cursor = null;
                    ArrayList<NewsItem> data = null;
                    try {
                        cursor = BrowserDbHelper.queryNewsItems(context
                                .getContentResolver());
                        if (cursor != null && cursor.getCount() > 0) {
                            int columnUrl = cursor.getColumnIndex("url");
                            int columnTitle = cursor.getColumnIndex("title");
                            int columnIconUrl = cursor
                                    .getColumnIndex("touchicon_url");
                            int columnVisite = cursor.getColumnIndex("visite");
                            int columnFavicon = cursor.getColumnIndex("favicon");

                            data = new ArrayList<NewsItem>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                NewsItem newsItem = new NewsItem();
                                newsItem.url = cursor.getString(columnUrl);
                                newsItem.title = cursor.getString(columnTitle);
                                newsItem.touchIconUrl = cursor.getString(columnIconUrl);
                                newsItem.visitCount = cursor.getInt(columnVisite);
                                newsItem.icon = cursor.getBlob(columnFavicon);
                                data.add(newsItem);
                            }
                        }
                    } catch (Exception ex) {
                    } finally {
                        try {
                            if (cursor != null) {
                                cursor.close();
                            }
                        } catch (Exception ex) {
                        }
                    }
                    if (listener != null) {
                        listener.onNewsItemsLoaded(data);
                    }
                    break;
                }
                case MSG_UPDATE_BOOKMARK: {
                    // url at index 0 and title at index 1, the same layout MSG_UPDATE_HISTORY and
                    // MSG_UPDATE_SITE read.
                    String[] urlAndTitle = (String[]) msg.obj;
                    BrowserDbHelper.updateBookmark(context.getContentResolver(),
                            urlAndTitle[0], urlAndTitle[1]);
                    break;
                }
                case MSG_LOAD_HISTORIES: {
                    // Builds two parallel lists in which titles[i] names the group histories[i].
                    // Empty groups are left out: if yesterday has no rows, the titles are today
                    // and long before, with two matching lists. With no history at all, both lists
                    // are empty but the callback is still called.
                    HistoryLoader.Callback callback = (HistoryLoader.Callback) msg.obj;
                    ArrayList<String> titles = new ArrayList<String>(3);
                    ArrayList<ArrayList<HistoryItem>> histories = new ArrayList<ArrayList<HistoryItem>>(
                            3);
                    ArrayList<HistoryItem> data = null;

                    data = loadHistoryByDay(0);
                    if (data != null && !data.isEmpty()) {
                        titles.add(context
                                .getString(R.string.history_title_today));
                        histories.add(data);
                    }
                    data = loadHistoryByDay(1);
                    if (data != null && !data.isEmpty()) {
                        titles.add(context
                                .getString(R.string.history_title_yesterdy));
                        histories.add(data);
                    }
                    data = loadHistoryByDay(2);
                    if (data != null && !data.isEmpty()) {
                        titles.add(context
                                .getString(R.string.history_title_long_before));
                        histories.add(data);
                    }
                    if (callback != null) {
                        callback.onHistoryLoaded(titles, histories);
                    }
                    break;
                }
                case MSG_LOAD_BOOKMARKS: {
                    BookmarkContract.ListCallback callback = (BookmarkContract.ListCallback) msg.obj;
                    // Unlike the cursor-based loaders here, the list comes straight from
                    // BrowserDbHelper.getBookmarks and is passed on as returned.
                    ArrayList<BookmarkItem> data = BrowserDbHelper.getBookmarks(context.getContentResolver());
                    if (callback != null) {
                        callback.onBookmarksLoaded(data);
                    }
                    break;
                }

                // The string is passed unchanged to unbookmarkUrl. MSG_REMOVE_BOOKMARK_ENTRY
                // handles removal by Entry instead.
                case MSG_REMOVE_BOOKMARK_ITEM: {
                    BrowserDbHelper.unbookmarkUrl(context.getContentResolver(),
                            (String) msg.obj);
                    break;
                }
                case MSG_REMOVE_HISTORY_ITEM: {
                    // Deletes by the id string posted from removeHistoryItem.
                    BrowserDbHelper.deleteHistory(context.getContentResolver(),
                            (String) msg.obj);
                    break;
                }
                // Clears history first, then the saved search keywords.
                case MSG_CLEAR_HISTORY:
                    BrowserDbHelper.clearHistory(context.getContentResolver());
                    SearchKeywordDb.clearKeywords(context.getContentResolver());
                    break;
                case MSG_SET_BOOKMARK: {
                    String url = (String) msg.obj;
                    // An arg1 of 1 from setBookmarked means add; any other value removes the
                    // bookmark.
                    if (msg.arg1 == 1) {
                        BrowserDbHelper.bookmarkUrl(context.getContentResolver(), url);
                        DensityUtils.showToast(context, context.getText(R.string.add_to_bookmark_toast), Toast.LENGTH_SHORT);
                        EventLogger.logBookmarkAdded();
                    } else {
                        BrowserDbHelper.unbookmarkUrl(context.getContentResolver(), url);
                        DensityUtils.showToast(context, context.getText(R.string.remove_from_bookmark_toast), Toast.LENGTH_SHORT);
                    }
                    break;
                }
                case MSG_CHECK_BOOKMARKED: {
                    UrlCallbackRequest request = (UrlCallbackRequest) msg.obj;
                    // Queried on the worker; the answer crosses to the main thread as arg1, with
                    // the original request as obj.
                    boolean bookmarked = BrowserDbHelper.isBookmarked(
                            context.getContentResolver(), request.url);
                    if (mainHandler != null) {
                        mainHandler.sendMessage(mainHandler
                                .obtainMessage(MSG_CHECK_BOOKMARKED_RESULT,
                                        bookmarked ? 1 : 0, 0, request));
                    }
                    break;
                }
                case MSG_UPDATE_BOOKMARK_FAVICON: {
                    // Takes title, url and icon from a BookmarkUpdate request.
                    BookmarkUpdate update = (BookmarkUpdate) msg.obj;
                    BrowserDbHelper.updateFavicon(context.getContentResolver(),
                            update.title, update.url, update.icon);
                    break;
                }
                case MSG_UPDATE_BOOKMARK_ITEMS: {
                    Object obj = msg.obj;
                    // Objects of any other type are ignored; the update finds the row by item.id
                    // and writes title and url.
                    if (obj instanceof BookmarkItem) {
                        BookmarkItem item = (BookmarkItem) obj;
                        BrowserDbHelper.updateBookmarkItem(context.getContentResolver(),
                                item.id, item.title, item.url);
                    }
                    break;
                }
                case MSG_UPDATE_HISTORY: {
                    // Posted by updateHistory with url first and title second.
                    String[] urlAndTitle = (String[]) msg.obj;
                    BrowserDbHelper.updateHistory(context.getContentResolver(),
                            urlAndTitle[0], urlAndTitle[1]);
                    break;
                }
                case MSG_UPDATE_SITE: {
                    String[] urlAndTitle = (String[]) msg.obj;
                    BrowserDbHelper.updateSite(context.getContentResolver(),
                            urlAndTitle[0], urlAndTitle[1]);
                    break;
                }
                case MSG_SAVE_KEYWORD: {
                    // The keyword object is passed as it is to SearchKeywordDb.saveKeyword.
                    SearchKeyword keyword = (SearchKeyword) msg.obj;
                    SearchKeywordDb.saveKeyword(context.getContentResolver(), keyword);
                    break;
                }
                case MSG_REMOVE_SITE: {
                    // Removes the site that matches the posted string.
                    BrowserDbHelper.removeSite(context.getContentResolver(),
                            (String) msg.obj);
                    break;
                }
                case MSG_SEARCH_ENGINES_RECORD:
                    // The same method callers can run directly, here run on the worker thread as
                    // the first of trackSearchUrl's two messages.
                    recordSearchEngineHit((String) msg.obj);
                    break;
                // Unknown codes are ignored.
                default:
                    break;
            }
        }

    }

}
