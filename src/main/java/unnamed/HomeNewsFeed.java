/*
 * Builds the home page list and drives its loading. The constructor wires the adapter's headers
 * and listeners, starts the top-site tiles, attaches the RecyclerView to the parent, and points
 * the shared news and video managers at this feed. It calls load last, because load reads the
 * managers' request and params. Results arrive through onNewsLoaded, onVideoListLoaded and
 * onError. The loadingMore flag, set by loadMore from the scroll listener, decides whether results
 * replace the list or are appended, and stops the listener from asking twice. Tab and refresh
 * actions all restart through load.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Locale;

/**
 * The home page's feed: NewsFeedAdapter in a RecyclerView, filled with news (tab 0) or videos
 * (tab 1, AppSettings.selectedTab) from the news server, whose address is the PrefsStore setting
 * "news_server". The first page comes from the server, the next ones from the loaders' cache when
 * the list reaches its load-more row. Taps open their URL through the controller.
 */
public class HomeNewsFeed implements NewsActionListener, NewsMenuCallback, HomeNewsManager.NewsCallback,
        HomeVideoManager.VideoListListener {
    public static final String SERVER_KEY = "news_server";
    /**
     * Used for both the news and the video addresses whenever the setting is absent.
     */
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765";
    public final RecyclerView listView;
    public final NewsFeedAdapter adapter;
    private final Context context;
    private final BrowserController controller;
    private final LinearLayoutManager layoutManager;
    private final HomeNewsManager newsManager;
    private final HomeVideoManager videoManager;
    /**
     * True from loadMore until show or onError clears it. load also resets it, so a reload always
     * replaces the list.
     */
    private boolean loadingMore;

    public HomeNewsFeed(Context activity, BrowserController controller, ViewGroup parent) {
        // The stored context is the application context; the activity itself goes only to the
        // adapter and the list view.
        this.context = activity.getApplicationContext();
        this.controller = controller;
        adapter = new NewsFeedAdapter(activity);
        adapter.actionListener = this;
        adapter.menuCallback = this;
        adapter.controller = controller;
        adapter.popupEnabled = true;
        adapter.nightMode = AppSettings.getInstance(context).nightMode;
        adapter.selectedTab = AppSettings.getInstance(context).selectedTab;
        View.OnClickListener siteClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile must carry its URL as a String tag, because any other tag type throws
                // here.
                onNewsClick((String) v.getTag());
            }
        };
        adapter.hotSiteView.siteClickListener = siteClick;
        adapter.mostVisitView.siteClickListener = siteClick;
        adapter.mostVisitView.onShown = new Runnable() {
            @Override
            public void run() {
                // Header items are rebuilt to include the most-visited row only when it has at
                // least one entry.
                adapter.updateHeaderItems(adapter.mostVisitView.count > 0);
            }
        };
        for (View header : new View[]{adapter.weatherView, adapter.searchBar, adapter.bigAdView, adapter.hotSiteView,
                adapter.mostVisitView}) {
            // Set so every header fills the list's width and wraps its height.
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        adapter.searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeNewsFeed.this.controller.openSearchBar("");
            }
        });
        TopSiteManager.getInstance(context).listeners.add(adapter.hotSiteView);
        // The tiles' first load, then a refresh from the homepage data when there are no defaults.
        TopSiteManager.getInstance(context).workerHandler.sendEmptyMessage(1000);
        TaskExecutor.getInstance().execute(new TopSiteRefresher(TopSiteManager.getInstance(context)));

        listView = new RecyclerView(activity);
        layoutManager = new LinearLayoutManager(activity);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires once the load-more row, which is the last position, is on screen. With 25
                // items, a last visible position of 24 calls loadMore, and loadingMore blocks
                // repeats while that page is pending.
                if (!loadingMore && adapter.hasLoadMore()
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        parent.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        newsManager = HomeNewsManager.getInstance(context);
        // The manager is shared, so this feed's request and callback replace those of any earlier
        // feed.
        newsManager.request = newsRequest(context, "news");
        newsManager.callback = this;

        // The video endpoints use the same server setting as newsRequest, with /video paths, and
        // reuse the news request's language and device id.
        String server = PrefsStore.getInstance(context).getString(SERVER_KEY, DEFAULT_SERVER);
        RequestParams params = new RequestParams();
        params.lang = newsManager.request.language;
        params.productId = context.getPackageName();
        params.deviceId = newsManager.request.deviceId;
        params.newsUrl = server + "/video/list";
        params.langUrl = server + "/video/channels";
        videoManager = HomeVideoManager.getInstance(context);
        videoManager.params = params;
        videoManager.listener = this;

        BrowserDataManager.getInstance().loadNewsItems(adapter.mostVisitView);
        // Runs last, after both managers have their request, params and callbacks.
        load();
    }

    /**
     * The news request to the server of the setting for the device's language and country; the key
     * prefix names its cache files and prefs.
     */
    public static NewsRequestParams newsRequest(Context context, String keyPrefix) {
        // Language and country come from the current configuration's locale. Both endpoint URLs
        // are the server setting plus a fixed path.
        String server = PrefsStore.getInstance(context).getString(SERVER_KEY, DEFAULT_SERVER);
        Locale locale = context.getResources().getConfiguration().locale;
        NewsRequestParams request = new NewsRequestParams();
        request.keyPrefix = keyPrefix;
        request.language = locale.getLanguage();
        request.country = locale.getCountry();
        request.appId = context.getPackageName();
        request.deviceId = DeviceInfo.getClientId(context);
        request.newsUrl = server + "/news/list";
        request.langUrl = server + "/news/channels";
        return request;
    }

    /**
     * Shows the loading row and asks for the first page of the selected tab. While no channels
     * are cached they are asked for first, with the page request queued behind them: their success
     * asks for the page again (replacing the queued request), their failure leaves it to report.
     */
    public void load() {
        loadingMore = false;
        adapter.showLoading();
        if (AppSettings.getInstance(context).selectedTab == 0) {
            if (NewsLoader.readCache(context, newsManager.request.getKeyPrefix(), 1) == null) {
                newsManager.loader.requestWithChannels(newsManager.loadListener, newsManager.request);
            } else {
                newsManager.refresh();
            }
        } else if (VideoDataLoader.readCache(context, videoManager.params.getTab(), VideoDataLoader.READ_LANG_CACHE) == null) {
            VideoDataLoader.VideoHandler handler = videoManager.loader.handler;
            VideoDataLoader.LoadRequest request = new VideoDataLoader.LoadRequest(videoManager.loaderListener, videoManager.params);
            // Both messages carry the same request and are handled in send order, so the channel
            // list is asked for before the page.
            handler.sendMessage(handler.obtainMessage(VideoDataLoader.MSG_TYPE_LANG, request));
            handler.sendMessage(handler.obtainMessage(VideoDataLoader.MSG_TYPE_NEWS, request));
        } else {
            videoManager.loadFromNetwork();
        }
    }

    private void loadMore() {
        // Set before the cache read, so show appends the result instead of replacing the list.
        loadingMore = true;
        if (AppSettings.getInstance(context).selectedTab == 0) {
            newsManager.loadCache();
        } else {
            videoManager.loadFromCache();
        }
    }

    private void show(List<FeedItem> items) {
        // The load-more row is removed before the items change and added back afterward, so it
        // always stays after the newest items.
        adapter.hideLoadMore();
        if (loadingMore) {
            adapter.appendItems(items);
        } else {
            adapter.setItems(items);
        }
        loadingMore = false;
        adapter.showLoadMore();
    }

    @Override
    public void onNewsLoaded(List<NewsItem> newsList) {
        show(HeadlineItem.fromNews(newsList));
    }

    @Override
    public void onVideoListLoaded(List<VideoBean> videos) {
        show(HeadlineItem.fromVideos(videos));
    }

    /**
     * A failed first page shows the failed row; a failed next page means the cache is used up.
     */
    @Override
    public void onError() {
        if (loadingMore) {
            loadingMore = false;
            adapter.hideLoadMore();
        } else if (!adapter.hasRequestFailed()) {
            adapter.hideLoading();
            adapter.items.add(adapter.requestFailedItem);
            // The failed row goes at the end, and only that position is announced to the list.
            adapter.notifyItemInserted(adapter.items.size() - 1);
        }
    }

    @Override
    public void onFinished() {
        // Stamps the adapter with the wall-clock time, in milliseconds, of the last finished
        // request.
        adapter.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void openTweet(String url) {
        onNewsClick(url);
    }

    @Override
    public void onImageClick(String url) {
        onNewsClick(url);
    }

    @Override
    public void onNewsClick(String url) {
        controller.loadUrl(url);
    }

    @Override
    public void onRefreshClick() {
        load();
    }

    @Override
    public void onTitleBarClick() {
        // Scrolls so the first feed row after the headers sits at the top. With 5 headers,
        // position 5 is placed at offset 0.
        layoutManager.scrollToPositionWithOffset(adapter.getHeaderCount(), 0);
    }

    @Override
    public void onCricketSelected() {
        // Reloads the current tab without changing it.
        load();
    }

    @Override
    public void onWhatsHotSelected() {
        load();
    }

    @Override
    public void onBreakNewsSelected() {
        // Tab 0 is news and tab 1 is video. The setting is stored before load, which reads it.
        AppSettings.getInstance(context).setSelectedTab(0);
        load();
    }

    @Override
    public void onTwitterNewsSelected() {
        AppSettings.getInstance(context).setSelectedTab(1);
        load();
    }
}
