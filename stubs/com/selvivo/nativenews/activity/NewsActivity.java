package com.selvivo.nativenews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.HandlerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvivo.browser.homepage.HomeHotSiteView;

import java.util.List;

import unnamed.HeadlineItem;
import unnamed.HomeNewsFeed;
import unnamed.NewsActionListener;
import unnamed.NewsFeedAdapter;
import unnamed.NewsItem;
import unnamed.NewsLoader;
import unnamed.NewsRequestParams;

/**
 * Stand-in for the news SDK's full news screen: the news list of the news server stand-in (the
 * setting news_server), fetched by the app's NewsLoader on a thread and cache files of its own (the
 * home feed's HomeNewsManager keeps one callback) and shown by the app's NewsFeedAdapter without
 * the home page's header rows. A tapped item opens in the browser's main screen.
 */
public class NewsActivity extends Activity implements NewsLoader.LoadListener, NewsActionListener {
    public RecyclerView listView;
    private NewsRequestParams request;
    private NewsFeedAdapter adapter;
    private HandlerThread thread;
    private NewsLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new NewsFeedAdapter(this);
        adapter.fixedItems.clear();
        adapter.items.clear();
        adapter.actionListener = this;
        listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        setContentView(listView);

        request = HomeNewsFeed.newsRequest(this, "newssdk");
        thread = new HandlerThread("news_sdk_thread");
        thread.start();
        loader = new NewsLoader(this, thread.getLooper());
        onRefreshClick();
    }

    @Override
    protected void onDestroy() {
        thread.quit();
        super.onDestroy();
    }

    /**
     * The channel list, then the first page in its language.
     */
    @Override
    public void onRefreshClick() {
        loader.requestWithChannels(this, request);
    }

    @Override
    public void onNewsLoaded(final List<NewsItem> newsList, int from, int isCache) {
        runOnUiThread(() -> adapter.setItems(HeadlineItem.fromNews(newsList)));
    }

    /**
     * Shows the failed row, whose refresh asks again.
     */
    @Override
    public void onError(String error) {
        runOnUiThread(() -> {
            if (!adapter.hasRequestFailed()) {
                adapter.items.add(adapter.requestFailedItem);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onNewsClick(String url) {
        HomeHotSiteView.openInCurrentTab(this, url);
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
    public void onTitleBarClick() {
    }

    @Override
    public void onCricketSelected() {
    }

    @Override
    public void onWhatsHotSelected() {
    }
}
