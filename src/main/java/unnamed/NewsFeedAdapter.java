/*
 * Drives a home-page RecyclerView made of a fixed header block (weather, search bar, big ad, hot
 * sites, optional most-visited), then one section-title row, then a stream of tweets, headlines or
 * native ads, with loading, load-more and failed rows added at the end. The shared list items is
 * the single source that getItemViewType, onCreateViewHolder and onBindViewHolder read by
 * position. fixedItems mirrors the header prefix: updateHeaderItems rebuilds it, and setItems and
 * showLoading copy it back to the front of items, so it must be current before either is called.
 * Header rows reuse view instances built once in the constructor, while stream rows inflate
 * layouts and get their text, night-mode colours and click handlers at bind time. Clicks go out
 * through actionListener and menuCallback, and attach and detach events are passed to each holder.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.ad.HomeAdPageView;
import com.selvivo.browser.ad.HomeBigAdView;
import com.selvivo.browser.homepage.HomeHotSiteView;
import com.selvivo.browser.homepage.HomeMostVisitView;
import com.selvivo.browser.newsfeed.twitterfeed.TwitterContentTextView;
import com.selvivo.browser.newsfeed.twitterfeed.ui.EmptySearchBar;
import com.selvivo.browser.newsfeed.twitterfeed.ui.UrlSpanNoUnderLine;
import com.selvivo.browser.weather.WeatherView;
import com.selvivo.browser.widgets.RecognitionCenterImageView;
import com.selvivo.widgets.CircleRemoteImageView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.saturn.stark.nativeads.view.MediaView;
import org.uma.graphics.view.RemoteImageView;

/**
 * Each row is a FeedItem whose viewType picks the holder class; onBindViewHolder then picks its
 * branch by that holder's class with instanceof, not by the type number.
 */
public final class NewsFeedAdapter extends RecyclerView.Adapter {

    /**
     * View type codes stored in FeedItem.viewType; getItemViewType returns them, and
     * onCreateViewHolder switches on them to choose a layout and holder.
     */
    public static final int TYPE_WEATHER = 1;
    public static final int TYPE_SEARCH_BAR = 2;
    public static final int TYPE_HOTSITE = 3;
    public static final int TYPE_MOSTVISIT = 4;
    public static final int TYPE_TWITTER_TITLE = 5;
    public static final int TYPE_TWITTER_INFO = 6;
    public static final int TYPE_NEWS_TITLE = 7;
    public static final int TYPE_NEWS_TEXT_INFO = 8;
    public static final int TYPE_NEWS_IMG_INFO = 9;
    public static final int TYPE_LOAD_MORE = 10;
    public static final int TYPE_LOADING = 11;
    public static final int TYPE_FAILED = 12;

    /**
     * Codes 13 to 18 are the rich headline layouts and ad rows; 16 is not used in this class and
     * no case handles it.
     */
    public static final int TYPE_NEWS_THREE_IMGS_INFO = 13;
    public static final int TYPE_NEWS_BIG_PIC_INFO = 14;
    public static final int TYPE_BIG_AD = 15;
    public static final int TYPE_AD_NO_BANNER = 17;
    public static final int TYPE_AD_BANNER = 18;

    /**
     * Holds the rows exactly in display order; every position passed in by RecyclerView is an
     * index into this list, so changes to it must be followed by a matching notify call.
     */
    public List<FeedItem> items = new ArrayList<>();//所有Iterm
    /**
     * Rebuilt from scratch on every updateHeaderItems call, so its order is always weather (when
     * present), search bar, big ad, hot sites, then most-visited (when present).
     */
    public List<FeedItem> fixedItems = new ArrayList<>();//固定不动的Iterm,除了新闻流的内容之外都保存在这里

    /**
     * Marker items for the fixed and status rows; each is created once, and contains/remove on
     * items look for these same objects.
     */
    private FeedItem weatherItem = new FeedItem(TYPE_WEATHER);
    private FeedItem searchBarItem = new FeedItem(TYPE_SEARCH_BAR);
    private FeedItem hotSiteItem = new FeedItem(TYPE_HOTSITE);
    private FeedItem mostVisitItem = new FeedItem(TYPE_MOSTVISIT);
    public FeedItem titleItem = new FeedItem(TYPE_TWITTER_TITLE);
    public FeedItem newsTitleItem = new FeedItem(TYPE_NEWS_TITLE);
    private FeedItem loadMoreItem = new FeedItem(TYPE_LOAD_MORE);
    private FeedItem loadingItem = new FeedItem(TYPE_LOADING);
    public FeedItem requestFailedItem = new FeedItem(TYPE_FAILED);
    private FeedItem bigAdItem = new FeedItem(TYPE_BIG_AD);

    /**
     * Created once per adapter in the constructor; onCreateViewHolder wraps these same instances,
     * so each header row has a single view for the adapter's lifetime.
     */
    public WeatherView weatherView;//天气view
    public HomeHotSiteView hotSiteView;//热门网站view
    public HomeMostVisitView mostVisitView;//最近访问view
    public EmptySearchBar searchBar;//搜索栏view
    public HomeBigAdView bigAdView;//广告


    /**
     * Empty anonymous implementation of the empty NewsFeedCallback interface; no method here reads
     * it.
     */
    private NewsFeedCallback callback = new NewsFeedCallback() {

    };

    private boolean isLoading = false;
    Context context;

    /**
     * Receives news, tweet, image, refresh, title-bar and tab clicks; every handler checks it for
     * null, so clicks are ignored while it is unset.
     */
    public NewsActionListener actionListener;

    /**
     * Read at bind time to pick colours; rows already on screen change only after they are bound
     * again.
     */
    public boolean nightMode;


    public BrowserController controller;

    /**
     * Gates only the positioning and showing of the title-bar popups; when false the popup is
     * built and its handlers wired, but it is never shown.
     */
    public boolean popupEnabled = false;
    /**
     * Decides which tab chip is drawn fully opaque when the Twitter title row is bound; 0
     * emphasizes the whats-hot chip, and any other value, including the initial -1, emphasizes the
     * cricket chip.
     */
    public int selectedTab = -1;
    public long lastUpdateTime = 0;

    /**
     * Holds the most recently created title popup; both title rows overwrite it, and dismissPopup
     * and the item click handlers close whichever one it holds.
     */
    PopupWindow popupWindow;

    /**
     * Receives the two choices from the title popup; when it is null a choice just closes the
     * popup.
     */
    public NewsMenuCallback menuCallback;

    /**
     * Builds the header views before updateHeaderItems so the header rows have views to wrap once
     * they are inserted.
     */
    public NewsFeedAdapter(Context context) {
        this.context = context;

        weatherView = new WeatherView(this.context);
        hotSiteView = new HomeHotSiteView(this.context);
        mostVisitView = new HomeMostVisitView(this.context);
        searchBar = new EmptySearchBar(this.context);
        bigAdView = new HomeBigAdView(this.context);

        // Passing false means the most-visited row is left out here even when the setting allows
        // it.
        updateHeaderItems(false);
    }

    /**
     * Syncs the header rows at the front of items with the current settings, inserting or removing
     * only the rows that changed and keeping existing stream rows after them. isForce must be true
     * for the most-visited row to be shown. A full notifyDataSetChanged is sent only when at least
     * one row was added or removed.
     */
    public final void updateHeaderItems(boolean isForce) {
        if(fixedItems ==null || items ==null) return;
        boolean isAnythingChange = false;//记录item列表是否有变化
        // fixedItems is refilled as each header is confirmed, so its current size is always the
        // index where the next missing header must go.
        fixedItems.clear();
        // The weather row follows the twitterEnabled setting: it is inserted at index 0 when
        // missing and removed when the setting is off.
        if (AppSettings.getInstance(context).twitterEnabled) {//根据设置插入或删除weatherItem
            if (!items.contains(weatherItem)) {
                // With an empty list and the setting on, weather goes to index 0, then the search
                // bar to 1, big ad to 2 and hot sites to 3, because each insert uses the count of
                // headers placed so far.
                items.add(fixedItems.size(), weatherItem);
                isAnythingChange = true;
            }
            fixedItems.add(weatherItem);
        } else {
            if (items.contains(weatherItem)) {//如果存在就删除
                items.remove(weatherItem);
                isAnythingChange = true;
            }
        }
        //if没有就插入,之后判断的if首先判断不存在 就通过fixedItems.size()的个数来决定插入的位置,插入之后再判断一下是否存在，不存在继续插入，存在就不操作
        if (!items.contains(searchBarItem)) {
            // If weather is off, fixedItems is still empty here, so the search bar is inserted at
            // index 0.
            items.add(fixedItems.size(), searchBarItem);
            isAnythingChange = true;
        }
        fixedItems.add(searchBarItem);

        // The big ad row sits between the search bar and hot sites, with the same
        // insert-at-current-count rule.
        if (!items.contains(bigAdItem)) {//add bigAdItem
            items.add(fixedItems.size(), bigAdItem);
            isAnythingChange = true;
        }
        fixedItems.add(bigAdItem);

        if (!items.contains(hotSiteItem)) {//判断hotsiteitem是否存在
            items.add(fixedItems.size(), hotSiteItem);
            isAnythingChange = true;
        }
        fixedItems.add(hotSiteItem);
        // Both the setting and isForce must be true; in any other case an existing most-visited
        // row is removed, so a call with false hides it even when the setting is on.
        if (AppSettings.getInstance(context).mostVisitEnabled && isForce) {
            if (!items.contains(mostVisitItem)) {
                items.add(fixedItems.size(), mostVisitItem);
                isAnythingChange = true;
            }
            fixedItems.add(mostVisitItem);
        } else {
            if (items.contains(mostVisitItem)) {
                items.remove(mostVisitItem);
                isAnythingChange = true;
            }
        }
        // Nothing is notified when no header was added or removed, so a repeat call with unchanged
        // settings does not rebind the list.
        if (isAnythingChange) {
            notifyDataSetChanged();
        }
    }


    /**
     * Marks each URL entity in the tweet as a tappable, coloured span (link kind 1 for
     * UrlSpanNoUnderLine). Only the first occurrence of each URL is marked, because indexOf
     * returns the first match. Entities that are empty or not found are skipped, and any exception
     * ends the loop, leaving the spans set so far.
     */
    private void applyUrlSpans(String tweetText, String[] urls, SpannableString spannableString) {
        try {
            for (int i = 0; i < urls.length; i++) {
                if (!TextUtils.isEmpty(urls[i])) {
                    // The span range comes from searching the raw text, so it assumes item.text is
                    // the same string the SpannableString was built from.
                    int start = tweetText.indexOf(urls[i]);
                    if (start >= 0) {
                        int end = start + urls[i].length();
                        // Two spans cover the same range, one for the click and one for the link
                        // colour; SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of
                        // the span.
                        spannableString.setSpan(new UrlSpanNoUnderLine(1, urls[i], actionListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tweet_content_web_link_clor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Marks hashtags with link kind 2; the span target is a hashtag search address built from the
     * tag, and the tag text itself is matched with a leading '#'.
     */
    private void applyHashtagSpans(String tweetText, String[] hashtags, SpannableString spannableString) {
        try {
            for (int i = 0; i < hashtags.length; i++) {
                if (!TextUtils.isEmpty(hashtags[i])) {
                    // Entities are stored without the '#', so it is added back before searching;
                    // for text "see #news now" and tag "news", start is 4.
                    int start = tweetText.indexOf("#" + hashtags[i]);
                    if (start >= 0) {
                        // The +1 counts the '#': for tag "news" at index 4, end = 4 + 4 + 1 = 9,
                        // covering "#news".
                        int end = start + hashtags[i].length() + 1;
                        String url = String.format("https://mobile.twitter.com/hashtag/%s?src=hash", hashtags[i]);
                        spannableString.setSpan(new UrlSpanNoUnderLine(2, url, actionListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tweet_content_web_link_clor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void applyMentionSpans(String tweetText, String[] mentions, SpannableString spannableString) {
        try {
            for (int i = 0; i < mentions.length; i++) {
                if (!TextUtils.isEmpty(mentions[i])) {
                    int start = tweetText.indexOf("@" + mentions[i]);
                    if (start >= 0) {
                        // The +1 covers the '@': a mention "abc" found at index 0 spans 0 to 4.
                        int end = start + mentions[i].length() + 1;
                        String url = String.format("https://twitter.com/%s", mentions[i]);
                        spannableString.setSpan(new UrlSpanNoUnderLine(3, url, actionListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tweet_content_web_link_clor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Primary text colour: light grey-blue at night, dark grey by day, both fully opaque (alpha
     * 0xFF). A null view is ignored.
     */
    private static void setTextColorByMode(TextView view, boolean isNight) {
        if (view != null) {
            if (isNight) {
                view.setTextColor(0xFF919EA9);
            } else {
                view.setTextColor(0xFF444444);
            }
        }
    }

    /**
     * Same RGB values as setTextColorByMode but with alpha 0x80, about 50% opacity, for summaries
     * and other secondary text.
     */
    private static void setSecondaryTextColor(TextView view, boolean isNight) {
        if (view != null) {
            if (isNight) {
                view.setTextColor(0x80919EA9);
            } else {
                view.setTextColor(0x80444444);
            }
        }
    }

    /**
     * Swaps the pressed-state selector drawable that fits the current mode onto a row background.
     */
    private static void setItemBackgroundByMode(View view, boolean isNight) {
        if (view != null) {
            if (isNight) {
                view.setBackgroundResource(R.drawable.selector_bg_white);
            } else {
                view.setBackgroundResource(R.drawable.selector_bg);
            }
        }
    }

    /**
     * Sets the image to CENTER_CROP once a remote image has loaded, and to CENTER when loading
     * fails, so the placeholder is centred rather than stretched. The callback is set again on
     * each bind, so a reused view always carries the latest one.
     */
    private void setImageScaleCallback(final RemoteImageView imageView) {
        imageView.setRemoteImageViewCallback(new RemoteImageCallback() {
            @Override
            public void onLoaded(boolean success) {
                if (success) {
                    if (imageView != null) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else {
                    if (imageView != null) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                    }
                }
            }
        });
    }

    /**
     * Fills the area behind an image with a mode-dependent colour, which shows while the image is
     * loading or when it only partly covers the view.
     */
    private void setNightBackground(RemoteImageView imageView, boolean isNight) {
        int bgColor = isNight ? context.getResources().getColor(R.color.night_mode_bg_secondary) : context.getResources().getColor(R.color.divide_layout_grey);
        if (imageView != null) {
            imageView.setBackgroundColor(bgColor);
        }
    }

    /**
     * Falls back to 0 for positions past the end or null entries; 0 matches no case in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return items != null && position < items.size() && items.get(position) != null ? items.get(position).viewType : 0;
    }


    /**
     * Maps a view type to a holder; header types wrap the shared instance views instead of
     * inflating, and all other types inflate their layout with attachToRoot false so RecyclerView
     * can attach it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseNewsViewHolder holder = null;
        switch (viewType) {
            // The same weatherView object is passed for every weather holder created, so only one
            // weather row can be shown per adapter.
            case TYPE_WEATHER:
                holder = new WeatherViewHolder(weatherView);
                break;
            case TYPE_SEARCH_BAR:
                holder = new SearchBarViewHolder(searchBar);
                break;
            case TYPE_HOTSITE:
                holder = new HotSiteViewHolder(hotSiteView);
                break;
            case TYPE_MOSTVISIT:
                holder = new MostVisitViewHolder(mostVisitView);
                break;
            case TYPE_TWITTER_TITLE: {
                View view = LayoutInflater.from(context).inflate(R.layout.recycle_view_head_tweet_news_title_view, parent, false);
                holder = new TwitterTitleViewHolder(view);
                break;
            }
            case TYPE_NEWS_TITLE:
                holder = new NewsTitleViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.home_page_common_news_title_layout, parent, false));
                break;
            case TYPE_TWITTER_INFO:
                View view = LayoutInflater.from(context).inflate(R.layout.tweet_news_info_view_layout, parent, false);
                holder = new TweetViewHolder(view);
                break;
            case TYPE_NEWS_TEXT_INFO:
                holder = new TextNewsViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.home_headline_feed_text_news_layout, parent, false));
                break;
            case TYPE_NEWS_IMG_INFO:
                holder = new ImageNewsViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.home_headline_feed_img_news_layout, parent, false));
                break;
            // The big ad holder is created only when bigAdView exists; otherwise holder stays
            // null.
            case TYPE_BIG_AD://创建大广告
                if (bigAdView != null) {
                    holder = new HomeBigAdViewHolder(bigAdView);
                }
                break;
            case TYPE_LOAD_MORE: {
                View loadView = LayoutInflater.from(context).inflate(R.layout.load_more_view, parent, false);
                holder = new LoadMoreViewHolder(loadView);
                break;
            }
            case TYPE_LOADING:
                holder = new LoadingViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.home_headline_feed_av_loading_layout, parent, false));
                break;
            case TYPE_FAILED:
                holder = new RequestFailedViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.home_headline_feed_request_twitter_failed_layout, parent, false));
                break;
            case TYPE_NEWS_BIG_PIC_INFO:
                holder = new BigPicViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.home_headline_news_big_pic_view_layout, parent, false));
                break;
            case TYPE_NEWS_THREE_IMGS_INFO:
                holder = new ThreePicsViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.home_headline_news_three_pics_view_layout, parent, false));
                break;
            case TYPE_AD_NO_BANNER:
                holder = new NoBannerAdViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.news_ad_layout_no_banner, parent, false));
                break;
            case TYPE_AD_BANNER:
                holder = new BannerAdViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.news_ad_layout_banner, parent, false));
                break;
            // Unknown types, including 0 from getItemViewType, leave holder null.
            default:
                break;
        }
        return holder;
    }

    /**
     * Casts to BaseNewsViewHolder, so every holder this adapter creates must extend it; onAttached
     * then lets holders such as HomeBigAdViewHolder react to visibility.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        BaseNewsViewHolder homeViewHolder = (BaseNewsViewHolder) holder;
        super.onViewAttachedToWindow(holder);
        if (homeViewHolder != null) {
            homeViewHolder.onAttached();
        }
    }

    /**
     * Mirror of the attach hook, so holders can undo what they did in onAttached.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        BaseNewsViewHolder homeViewHolder = (BaseNewsViewHolder) holder;
        super.onViewDetachedFromWindow(holder);
        if (homeViewHolder != null) {
            homeViewHolder.onDetached();
        }
    }

    /**
     * Binds by the holder's concrete class and, for stream rows, checks the item at position with
     * instanceof before casting, so a HeadlineItem/TweetItem mismatch leaves the row as it was.
     * Fixed header holders and the load-more holder have no branch and are not changed here. Each
     * branch sets text, night-mode colours and click listeners again, because holders are reused
     * for different items.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseNewsViewHolder holder = (BaseNewsViewHolder) viewHolder;
        // Tweet rows: avatar, time, name, @handle, a span-linked body, an optional first image and
        // a divider.
        if (holder instanceof TweetViewHolder) {//tweetinfo
            FeedItem newsItem2 = items.get(position);
            if (newsItem2 instanceof TweetItem) {
                TweetViewHolder tweetViewHolder = (TweetViewHolder) holder;
                TweetItem item = (TweetItem) newsItem2;
                DensityUtils.loadImage(tweetViewHolder.avatarView, item.avatarUrl,
                        nightMode ? R.color.night_mode_bg_secondary : R.color.divide_layout_grey);
                tweetViewHolder.timeView.setText(TimeFormatUtils.formatTime(context, item.createdAt));
                tweetViewHolder.infoView.setText(item.userName);
                tweetViewHolder.authorView.setText("@" + item.screenName);

                String tweetText = item.text;
                String[] urls = item.urls;
                String[] hashtags = item.hashtags;
                String[] mentions = item.mentions;
                // One SpannableString collects spans from all three entity kinds; if a URL,
                // hashtag and mention overlap, each keeps its own spans.
                SpannableString spannableString = new SpannableString(tweetText);
                // Each entity array is checked for null and emptiness here, so the helpers can
                // index it without checks.
                if (urls != null && urls.length > 0) {
                    applyUrlSpans(tweetText, urls, spannableString);
                }
                if (hashtags != null && hashtags.length > 0) {
                    applyHashtagSpans(tweetText, hashtags, spannableString);
                }
                if (mentions != null && mentions.length > 0) {
                    applyMentionSpans(tweetText, mentions, spannableString);
                }
                tweetViewHolder.contentView.setText(spannableString);
                // LinkMovementMethod makes the URL spans receive taps; without it the spans are
                // drawn but do nothing.
                tweetViewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                // Tapping the body outside a link opens the tweet's status page, built from the
                // screen name and tweet id; the same action is set on the row root below.
                tweetViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != actionListener) {
                            actionListener.openTweet(String.format("https://twitter.com/%s/status/%s", item.screenName, Long.valueOf(item.tweetId)));
                        }
                    }
                });

                // Only the first image is loaded; the view is hidden and its click listener
                // cleared when there are no images, so a reused holder does not keep an old image
                // tap.
                if (item.images != null && item.images.length > 0) {
                    tweetViewHolder.tweetImageView.setVisibility(View.VISIBLE);
                    // 只显示首张图片
                    final String imageUrl = item.images[0];
                    // The placeholder drawable comes from another package's R class; the image
                    // click is only set when the URL is non-empty.
                    DensityUtils.loadImage(tweetViewHolder.tweetImageView, imageUrl, com.selvivo.battery.R.drawable.home_news_ui_default_big_icon);
                    setNightBackground(tweetViewHolder.tweetImageView, nightMode);
                    setImageScaleCallback(tweetViewHolder.tweetImageView);
                    RecognitionCenterImageView imageView = tweetViewHolder.tweetImageView;
                    if (!TextUtils.isEmpty(imageUrl)) {
                        tweetViewHolder.tweetImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (null != actionListener) {
                                    actionListener.onImageClick(imageUrl);
                                }
                            }
                        });
                    } else {
                        tweetViewHolder.tweetImageView.setOnClickListener(null);
                    }
                } else {
                    tweetViewHolder.tweetImageView.setVisibility(View.GONE);
                    tweetViewHolder.tweetImageView.setOnClickListener(null);
                }

                tweetViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != actionListener) {
                            actionListener.openTweet(String.format("https://twitter.com/%s/status/%s", item.screenName, Long.valueOf(item.tweetId)));
                        }
                    }
                });

                // Colours are reapplied on every bind so a holder reused after a mode switch shows
                // the right colours.
                setTextColorByMode(tweetViewHolder.timeView, nightMode);
                setTextColorByMode(tweetViewHolder.infoView, nightMode);
                setTextColorByMode(tweetViewHolder.authorView, nightMode);
                setTextColorByMode(tweetViewHolder.contentView, nightMode);

                // Divider is white at night and black by day, both at alpha 0x1A (about 10%), so
                // it reads as a faint line on either background.
                View dividerView = tweetViewHolder.dividerView;
                if (dividerView != null) {
                    if (nightMode) {
                        dividerView.setBackgroundColor(0x1AFFFFFF);
                    } else {
                        dividerView.setBackgroundColor(0x1A000000);
                    }
                }
            }
        } else if (holder instanceof TwitterTitleViewHolder) {

            // Twitter title row: tapping the whole row opens a popup to choose between break news
            // and Twitter news, and two tab chips switch between whats-hot and cricket.
            final TwitterTitleViewHolder titleHolder = (TwitterTitleViewHolder) holder;
            final LinearLayout linearLayout = titleHolder.rootLayout;
            final TextView whatsHotView = titleHolder.whatsHotView;
            final TextView cricketView = titleHolder.cricketView;

            // The popup is built fresh on each tap and stored in popupWindow, replacing any
            // earlier one; all failures inside are caught and ignored.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Focusable together with outside-touchable and a background drawable lets
                        // a tap outside the popup, or the back key, close it.
                        final View popupView = LayoutInflater.from(context).inflate(R.layout.twitter_headline_change_view, null);
                        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setBackgroundDrawable(DensityUtils.getPopupBackground(context));
                        int[] point = null;
                        if(popupEnabled) {
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            int screenHeight = ScreenInfo.height;
                            int padding = DensityUtils.dp2px(context, 48.0F);
                            // The popup is measured unconstrained to learn its size before it is
                            // placed. If the anchor's top, plus the popup height, plus twice the
                            // padding runs past the screen bottom, it is placed above the anchor,
                            // otherwise dropped below it 30dp to the right. Example with padding
                            // 144px: location y 1500, height 300 gives 1500+300+288 = 2088 > 1920,
                            // so it is shown at y = 1500-300 = 1200 and x = contentWidth/2 +
                            // anchor x.
                            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            int contentWidth = popupView.getMeasuredWidth();
                            int contentHeight = popupView.getMeasuredHeight();
                            // 下方空间不足时显示在锚点上方
                            if ((location[1] + contentHeight + 2 * padding) > screenHeight) {
                                point = new int[2];
                                point[0] = contentWidth / 2 + location[0];
                                point[1] = location[1] - contentHeight;
                            }
                            if(point != null) {
                                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, point[0], point[1]);
                            } else {
                                popupWindow.showAsDropDown(v, DensityUtils.dp2px(context, 30.0F), 0);
                            }
                        }
                        // The highlight follows the persisted selectedTab in AppSettings, not the
                        // adapter's selectedTab field: 0 marks break news, any other value marks
                        // Twitter news.
                        boolean selected = AppSettings.getInstance(context).selectedTab == 0;
                        final TextView breakNews = popupView.findViewById(R.id.break_news);
                        final TextView twitterNews = popupView.findViewById(R.id.twitter_news);
                        if (selected) {
                            breakNews.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.twitter_news_change_window_item_has_selected));
                        } else {
                            twitterNews.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.twitter_news_change_window_item_has_selected));
                        }

                        // Each choice tells menuCallback first and then closes the popup; the
                        // dismiss is wrapped so a popup that was never shown, or is already gone,
                        // does not throw out of the click.
                        breakNews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (menuCallback != null) {
                                    menuCallback.onBreakNewsSelected();
                                }
                                try {
                                    popupWindow.dismiss();
                                } catch (Exception e) {

                                }
                            }
                        });

                        twitterNews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (menuCallback != null) {
                                    menuCallback.onTwitterNewsSelected();
                                }
                                try {
                                    popupWindow.dismiss();
                                } catch (Exception e) {

                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            });


            // Each chip is shown only when its setting is on; a tap stores the tab (1 for cricket,
            // 0 for whats-hot), tells the listener, then makes the chosen chip opaque (255) and
            // the other faded (80).
            if (AppSettings.getInstance(context).cricketEnabled) {
                cricketView.setVisibility(View.VISIBLE);
                cricketView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != actionListener) {
                            // These taps do nothing at all while actionListener is null, so
                            // neither the stored tab nor the chip alpha changes then.
                            AppSettings.getInstance(context).setSelectedTab(1);
                            actionListener.onCricketSelected();
                            cricketView.getBackground().setAlpha(255);
                            whatsHotView.getBackground().setAlpha(80);
                        }
                    }
                });
            } else {
                cricketView.setVisibility(View.GONE);
            }
            if (AppSettings.getInstance(context).whatsHotEnabled) {
                whatsHotView.setVisibility(View.VISIBLE);
                whatsHotView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != actionListener) {
                            AppSettings.getInstance(context).setSelectedTab(0);
                            actionListener.onWhatsHotSelected();
                            whatsHotView.getBackground().setAlpha(255);
                            cricketView.getBackground().setAlpha(80);
                        }

                    }
                });
            } else {
                whatsHotView.setVisibility(View.GONE);
            }

            // Initial chip emphasis on bind comes from the adapter field, so it follows whatever
            // the owner last wrote to selectedTab.
            if (selectedTab == 0) {
                whatsHotView.getBackground().setAlpha(255);
                cricketView.getBackground().setAlpha(80);
            } else {
                cricketView.getBackground().setAlpha(255);
                whatsHotView.getBackground().setAlpha(80);
            }

            // Chip labels are the string resources prefixed with '#'.
            titleHolder.whatsHotView.setText("#" + context.getResources().getString(R.string.tweet_news_title));
            titleHolder.cricketView.setText("#" + context.getResources().getString(R.string.twitter_cricket_title));
        } else if (holder instanceof NewsTitleViewHolder) {
            // Headline title row: the right part reports a title-bar click, and the title part
            // opens the same source-choice popup as the Twitter title row, but only while a tab
            // setting is enabled.
            final NewsTitleViewHolder newsTitleViewHolder = (NewsTitleViewHolder) holder;
            newsTitleViewHolder.rightTitleBarRoot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onTitleBarClick();
                    }
                }
            });

            // With both whats-hot and cricket off, the triangle is hidden, the title is made
            // non-clickable and its pressed background removed, so the popup cannot be opened.
            if(!(AppSettings.getInstance(context).whatsHotEnabled || AppSettings.getInstance(context).cricketEnabled)){
                newsTitleViewHolder.triangleIcon.setVisibility(View.GONE);
                newsTitleViewHolder.titleLayout.setClickable(false);
                newsTitleViewHolder.titleLayout.setBackgroundDrawable(null);
            } else {
                newsTitleViewHolder.triangleIcon.setVisibility(View.VISIBLE);
                // Setting an OnClickListener makes the view clickable again, undoing the
                // setClickable(false) of an earlier bind on this holder.
                newsTitleViewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup opens only while the triangle is visible, so the click does
                        // nothing once a later bind has hidden it.
                        if(newsTitleViewHolder.triangleIcon.getVisibility() == View.VISIBLE){
                            try {
                                final View popupView = LayoutInflater.from(context).inflate(R.layout.twitter_headline_change_view, null);
                                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                popupWindow.setFocusable(true);
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.setBackgroundDrawable(DensityUtils.getPopupBackground(context));

                                // Same placement rule as the Twitter title popup: above the anchor
                                // when anchor y + popup height + 2 * 48dp would pass the screen
                                // height, otherwise dropped 30dp to the right.
                                if(popupEnabled) {
                                    int[] location = new int[2];
                                    v.getLocationOnScreen(location);
                                    int screenHeight = ScreenInfo.height;
                                    int padding = DensityUtils.dp2px(context, 48.0F);
                                    popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                                    int contentWidth = popupView.getMeasuredWidth();
                                    int contentHeight = popupView.getMeasuredHeight();
                                    int[] point = null;
                                    // 下方空间不足时显示在锚点上方
                                    if ((location[1] + contentHeight + 2 * padding) > screenHeight) {
                                        point = new int[2];
                                        point[0] = contentWidth / 2 + location[0];
                                        point[1] = location[1] - contentHeight;
                                    }
                                    if(point != null) {
                                        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, point[0], point[1]);
                                    } else {
                                        popupWindow.showAsDropDown(v, DensityUtils.dp2px(context, 30.0F), 0);
                                    }
                                }
                                // As in the other popup, the selected entry is drawn from
                                // AppSettings.selectedTab: 0 marks break news, others mark Twitter
                                // news.
                                boolean selected = AppSettings.getInstance(context).selectedTab == 0;
                                final TextView breakNews = popupView.findViewById(R.id.break_news);
                                final TextView twitterNews = popupView.findViewById(R.id.twitter_news);
                                if (selected) {
                                    breakNews.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.twitter_news_change_window_item_has_selected));
                                } else {
                                    twitterNews.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.twitter_news_change_window_item_has_selected));
                                }

                                breakNews.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (menuCallback != null) {
                                            menuCallback.onBreakNewsSelected();
                                        }
                                        try {
                                            popupWindow.dismiss();
                                        } catch (Exception e) {

                                        }
                                    }
                                });

                                twitterNews.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (menuCallback != null) {
                                            menuCallback.onTwitterNewsSelected();
                                        }
                                        try {
                                            popupWindow.dismiss();
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            } catch (Exception e) {

                            }

                        }
                    }
                });

                // Restores the pressed background that the disabled branch clears.
                newsTitleViewHolder.titleLayout.setBackgroundDrawable( context.getResources().getDrawable(R.drawable.twitter_news_title_pressed_bg));
            }

            // Colours apply to both branches, so the row follows night mode whether or not it is
            // clickable.
            setTextColorByMode(newsTitleViewHolder.titleView, nightMode);
            setItemBackgroundByMode(newsTitleViewHolder.titleBarRoot, nightMode);
        } else if (holder instanceof TextNewsViewHolder) {
            // Text headline: title, an optional summary (hidden when empty), an optional flag
            // badge and the source; a row tap sends the headline's url to actionListener.
            TextNewsViewHolder textNewsViewHolder = (TextNewsViewHolder) holder;
            FeedItem newsItem2 = items.get(position);
            if (newsItem2 instanceof HeadlineItem) {
                final HeadlineItem headline = (HeadlineItem) newsItem2;
                textNewsViewHolder.titleView.setText(headline.title);
                if (TextUtils.isEmpty(headline.summary)) {
                    textNewsViewHolder.summaryView.setVisibility(View.GONE);
                } else {
                    textNewsViewHolder.summaryView.setVisibility(View.VISIBLE);
                    textNewsViewHolder.summaryView.setText(headline.summary);
                }

                // flag 1 shows the "hot" label in fake bold, flag 2 shows the "break" label, and
                // any other value hides the badge; the same rule repeats in every headline layout.
                if (headline.flag == 1) {
                    textNewsViewHolder.hotView.setVisibility(View.VISIBLE);
                    textNewsViewHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_hot));
                    textNewsViewHolder.hotView.getPaint().setFakeBoldText(true);
                } else if (headline.flag == 2) {
                    textNewsViewHolder.hotView.setVisibility(View.VISIBLE);
                    textNewsViewHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_break));
                } else {
                    textNewsViewHolder.hotView.setVisibility(View.GONE);
                }

                textNewsViewHolder.sourceView.setText(headline.source);

                textNewsViewHolder.newsRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (actionListener != null) {
                            actionListener.onNewsClick(headline.url);
                        }
                    }
                });

                // The summary uses the half-transparent secondary colour so it sits below the
                // title visually.
                setTextColorByMode(textNewsViewHolder.titleView, nightMode);
                setTextColorByMode(textNewsViewHolder.sourceView, nightMode);
                setSecondaryTextColor(textNewsViewHolder.summaryView, nightMode);
                setItemBackgroundByMode(textNewsViewHolder.newsRootLayout, nightMode);
            }
        } else if (holder instanceof ImageNewsViewHolder) {
            // Image headline: like the text row but with one thumbnail and no summary.
            ImageNewsViewHolder imageNewsViewHolder = (ImageNewsViewHolder) holder;
            FeedItem newsItem2 = items.get(position);
            if (newsItem2 instanceof HeadlineItem) {
                final HeadlineItem headline = (HeadlineItem) newsItem2;
                imageNewsViewHolder.titleView.setText(headline.title);
                if (headline.flag == 1) {
                    imageNewsViewHolder.hotView.setVisibility(View.VISIBLE);
                    imageNewsViewHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_hot));
                    imageNewsViewHolder.hotView.getPaint().setFakeBoldText(true);
                } else if (headline.flag == 2) {
                    imageNewsViewHolder.hotView.setVisibility(View.VISIBLE);
                    imageNewsViewHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_break));
                } else {
                    imageNewsViewHolder.hotView.setVisibility(View.GONE);
                }
                // The scale callback is set before loadImage starts, so the result of this load is
                // already reported to the new callback.
                setImageScaleCallback(imageNewsViewHolder.imageView);
                DensityUtils.loadImage(imageNewsViewHolder.imageView, headline.imageUrl, com.selvivo.battery.R.drawable.home_news_ui_default_small_icon);
                imageNewsViewHolder.sourceView.setText(headline.source);

                imageNewsViewHolder.newsRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (actionListener != null) {
                            actionListener.onNewsClick(headline.url);
                        }
                    }
                });

                setTextColorByMode(imageNewsViewHolder.titleView, nightMode);
                setTextColorByMode(imageNewsViewHolder.sourceView, nightMode);
                setItemBackgroundByMode(imageNewsViewHolder.newsRootLayout, nightMode);
                setNightBackground(imageNewsViewHolder.imageView, nightMode);
            }
        } else if (holder instanceof LoadingViewHolder) {
            // Loading row: tints the indicator with a fixed colour resource, then colours the
            // "loading" text for the current mode.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            AVLoadingIndicatorView loadingView = loadingViewHolder.indicatorView;
            int indicateColor = context.getResources().getColor(com.selvivo.battery.R.color.facebook_blue);
            loadingView.a = 1;
            loadingView.b = indicateColor;
            loadingView.c.setColor(indicateColor);
            loadingView.a();
            setTextColorByMode(loadingViewHolder.loadingTextView, nightMode);
        } else if (holder instanceof RequestFailedViewHolder) {
            // Failed row: the refresh text forwards to actionListener.onRefreshClick; nothing here
            // removes the failed row, so whoever handles the refresh must do that.
            RequestFailedViewHolder failedViewHolder = (RequestFailedViewHolder) holder;
            failedViewHolder.refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onRefreshClick();
                    }
                }
            });
        } else if (holder instanceof NoBannerAdViewHolder) {
            // Ad rows cast the item to AdItem without a check, so any item whose viewType is
            // TYPE_AD_NO_BANNER or TYPE_AD_BANNER must be an AdItem.
            NoBannerAdViewHolder noBannerAdHolder = (NoBannerAdViewHolder) holder;
            NativeAd nativeAd = ((AdItem) items.get(position)).ad;
            if (nativeAd != null) {
                noBannerAdHolder.titleView.setText(nativeAd.getContent().title);
                noBannerAdHolder.summaryView.setText(nativeAd.getContent().summary);
                noBannerAdHolder.callToActionView.setText(nativeAd.getContent().callToAction);
                // The binder ids repeat the ids the holder looked up, so the ad SDK tracks and
                // handles clicks on the same views that were just filled in.
                AdViewBinder.Builder builder = new AdViewBinder.Builder(noBannerAdHolder.itemView);
                builder.titleViewId = R.id.ads_title_no_banner;
                builder.summaryViewId = R.id.ads_summary_no_banner;
                builder.callToActionViewId = R.id.ads_call_to_action_no_banner;
                builder.adChoiceViewId = R.id.ad_choice_no_banner;
                // Registration happens on every bind, so a reused holder is tied to the ad of its
                // current item.
                nativeAd.registerView(builder.build());

                setTextColorByMode(noBannerAdHolder.titleView, nightMode);
                setSecondaryTextColor(noBannerAdHolder.summaryView, nightMode);
            }
        } else if (holder instanceof BannerAdViewHolder) {
            BannerAdViewHolder bannerAdViewHolder = (BannerAdViewHolder) holder;
            NativeAd nativeAd = ((AdItem) items.get(position)).ad;
            if (nativeAd != null) {
                final MediaView mediaView = bannerAdViewHolder.mediaView;
                // Sizes the media view to the screen width minus an 18dp margin on each side, at a
                // 1.9:1 aspect ratio. Example with 1080px width and a 54px margin: width 1080 -
                // 108 = 972, height (int)(972 / 1.9) = 511.
                int margin = DensityUtils.dp2px(context, 18.0F);
                // The cast assumes the media view's parent in the banner layout is a FrameLayout;
                // gravity CENTER then centres it in that frame.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mediaView.getLayoutParams();
                layoutParams.width = DensityUtils.getScreenWidth(context) - margin * 2;
                layoutParams.height = (int) (layoutParams.width / 1.9);
                layoutParams.gravity = Gravity.CENTER;
                mediaView.setLayoutParams(layoutParams);
                // The media view is hidden when the ad content has no media or no media url, so an
                // ad without an image takes no space.
                if (nativeAd.getContent().media != null && nativeAd.getContent().media.url != null) {
                    bannerAdViewHolder.mediaView.setVisibility(View.VISIBLE);
                } else {
                    bannerAdViewHolder.mediaView.setVisibility(View.GONE);
                }

                bannerAdViewHolder.titleView.setText(nativeAd.getContent().title);
                bannerAdViewHolder.callToActionView.setText(nativeAd.getContent().callToAction);
                AdViewBinder.Builder builder = new AdViewBinder.Builder(bannerAdViewHolder.itemView);
                builder.titleViewId = R.id.ads_title_banner;
                builder.mediaViewId = R.id.ads_banner;
                builder.callToActionViewId = R.id.ads_call_to_action_banner;
                builder.adChoiceViewId = R.id.ad_choice_banner;
                nativeAd.registerView(builder.build());

                setTextColorByMode(bannerAdViewHolder.titleView, nightMode);
            }
        } else if (holder instanceof BigPicViewHolder) {
            // Big-picture headline: badge, title, one large image and source; the whole root opens
            // the headline url.
            BigPicViewHolder bigPicViewHolder = (BigPicViewHolder) holder;
            FeedItem newsItem2 = items.get(position);
            if (newsItem2 instanceof HeadlineItem) {
                final HeadlineItem headline = (HeadlineItem) newsItem2;
                if (headline.flag == 1) {
                    bigPicViewHolder.hotView.setVisibility(View.VISIBLE);
                    bigPicViewHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_hot));
                    bigPicViewHolder.hotView.getPaint().setFakeBoldText(true);
                } else if (headline.flag == 2) {
                    bigPicViewHolder.hotView.setVisibility(View.VISIBLE);
                    bigPicViewHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_break));
                } else {
                    bigPicViewHolder.hotView.setVisibility(View.GONE);
                }

                bigPicViewHolder.titleView.setText(headline.title);
                setImageScaleCallback(bigPicViewHolder.imageView);
                DensityUtils.loadImage(bigPicViewHolder.imageView, headline.imageUrl, com.selvivo.battery.R.drawable.home_news_ui_default_big_icon);
                bigPicViewHolder.sourceView.setText(headline.source);
                setTextColorByMode(bigPicViewHolder.titleView, nightMode);
                setTextColorByMode(bigPicViewHolder.sourceView, nightMode);
                setNightBackground(bigPicViewHolder.imageView, nightMode);

                bigPicViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (actionListener != null) {
                            actionListener.onNewsClick(headline.url);
                        }
                    }
                });
            }
        } else if (holder instanceof ThreePicsViewHolder) {
            // Three-picture headline: reads imageUrls[0] to [2] directly, so every item bound here
            // must carry at least three image URLs.
            ThreePicsViewHolder threePicsViewHolder = (ThreePicsViewHolder) holder;
            FeedItem newsItem2 = items.get(position);
            if (newsItem2 instanceof HeadlineItem) {
                final HeadlineItem headline = (HeadlineItem) newsItem2;
                threePicsViewHolder.titleView.setText(headline.title);
                if (headline.flag == 1) {
                    threePicsViewHolder.hotView.setVisibility(View.VISIBLE);
                    threePicsViewHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_hot));
                    threePicsViewHolder.hotView.getPaint().setFakeBoldText(true);
                } else if (headline.flag == 2) {
                    threePicsViewHolder.hotView.setVisibility(View.VISIBLE);
                    threePicsViewHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_break));
                } else {
                    threePicsViewHolder.hotView.setVisibility(View.GONE);
                }

                // Each of the three images gets its own scale callback and night background, so
                // each one falls back to CENTER on its own when its load fails.
                setImageScaleCallback(threePicsViewHolder.image1View);
                setImageScaleCallback(threePicsViewHolder.image2View);
                setImageScaleCallback(threePicsViewHolder.image3View);
                DensityUtils.loadImage(threePicsViewHolder.image1View, headline.imageUrls[0], com.selvivo.battery.R.drawable.home_news_ui_default_small_icon);
                DensityUtils.loadImage(threePicsViewHolder.image2View, headline.imageUrls[1], com.selvivo.battery.R.drawable.home_news_ui_default_small_icon);
                DensityUtils.loadImage(threePicsViewHolder.image3View, headline.imageUrls[2], com.selvivo.battery.R.drawable.home_news_ui_default_small_icon);
                threePicsViewHolder.sourceView.setText(headline.source);

                setTextColorByMode(threePicsViewHolder.titleView, nightMode);
                setTextColorByMode(threePicsViewHolder.sourceView, nightMode);
                setNightBackground(threePicsViewHolder.image1View, nightMode);
                setNightBackground(threePicsViewHolder.image2View, nightMode);
                setNightBackground(threePicsViewHolder.image3View, nightMode);

                threePicsViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (actionListener != null) {
                            actionListener.onNewsClick(headline.url);
                        }
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null items list reports zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the whole stream: the headers from fixedItems come first, then one title row chosen
     * by the class of the first new item, then the new items. An empty or null list is ignored and
     * leaves the current rows. Example: 4 headers and 10 tweets give 4 + 1 + 10 = 15 rows.
     */
    public final void setItems(List<FeedItem> items) {
        if (this.items != null && items != null && items.size() > 0) {
            this.items.clear();
            //在数据前面增加了header items
            this.items.addAll(fixedItems);
            //插入标题栏view
            FeedItem first = items.get(0);
            // Only the first element picks the title, so a mixed list gets the title of its first
            // entry; a first element of another class gets no title row.
            if (first instanceof TweetItem) {
                this.items.add(titleItem);
            } else if (first instanceof HeadlineItem) {
                this.items.add(newsTitleItem);
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds rows at the end and notifies only the new range; with 15 rows and 5 new ones it reports
     * an insert of 5 at position 15, so rows already shown are not rebound.
     */
    public final void appendItems(List<FeedItem> items) {
        if (this.items != null && items != null && items.size() > 0) {
            int positionStart = this.items.size();
            int itemCount = items.size();

            this.items.addAll(items);
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    /**
     * Adds the load-more row only when the last row is not already one, so repeated calls leave a
     * single row; the new row's index equals the old size, hence notifyItemInserted(itemCount).
     */
    public final void showLoadMore() {
        if (items != null) {
            int itemCount = items.size();
            int lastIndex = itemCount - 1;
            if (items.get(lastIndex).viewType != TYPE_LOAD_MORE) {
                items.add(loadMoreItem);
                notifyItemInserted(itemCount);
            }
        }
    }

    /**
     * Removes the load-more row only when it is the last row; a load-more row anywhere else is not
     * touched.
     */
    public final void hideLoadMore() {
        if (items != null) {
            int itemCount = items.size();
            int lastIndex = itemCount - 1;
            if (items.get(lastIndex).viewType == TYPE_LOAD_MORE) {
                items.remove(lastIndex);
                notifyItemRemoved(lastIndex);
            }
        }
    }

    /**
     * Resets the list to just the headers plus the loading row, dropping all stream rows. It runs
     * only when fixedItems has entries, which holds after any updateHeaderItems call because the
     * search bar, big ad and hot-site rows are always placed.
     */
    public final void showLoading() {
        if (items != null && fixedItems != null && fixedItems.size() > 0) {
            items.clear();
            items.addAll(fixedItems);
            items.add(loadingItem);
            notifyDataSetChanged();
        }
    }

    /**
     * Same last-row check as hideLoadMore, applied to the loading row that showLoading puts at the
     * end.
     */
    public final void hideLoading() {
        if (items != null) {
            int itemCount = items.size();
            int lastIndex = itemCount - 1;
            if (items.get(lastIndex).viewType == TYPE_LOADING) {
                items.remove(lastIndex);
                notifyItemRemoved(lastIndex);
            }
        }
    }

    /**
     * Unlike showLoadMore and hideLoadMore, this checks for an empty list and then returns false.
     */
    public final boolean hasLoadMore() {
        if (items != null) {
            int itemCount = items.size();
            if (itemCount > 0) {
                int lastIndex = itemCount - 1;
                return items.get(lastIndex).viewType == TYPE_LOAD_MORE;
            }
        }
        return false;
    }

    /**
     * Returns the number of header rows, or -1 rather than 0 when there are none; getFixedCount
     * returns the same value.
     */
    public final int getHeaderCount() {
        return fixedItems != null && fixedItems.size() > 0 ? fixedItems.size() : -1;
    }

    public final int getFixedCount() {
        return fixedItems != null && fixedItems.size() > 0 ? fixedItems.size() : -1;
    }

    /**
     * Closes the popup held in popupWindow if it is showing; any exception is swallowed so callers
     * can use this during teardown without guarding it.
     */
    public final void dismissPopup(){
        try {
            if(popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        } catch (Exception e){

        }
    }

    /**
     * True when the failed marker row is anywhere in items, not only at the end.
     */
    public final boolean hasRequestFailed() {
        return items != null && items.size() > 0 && items.contains(requestFailedItem);
    }

    /**
     * Holders for the shared header views and the load-more row only wrap the view; they keep no
     * child references, and onBindViewHolder has no branch for them.
     */
    static final class SearchBarViewHolder extends BaseNewsViewHolder {

        public SearchBarViewHolder(View itemView) {
            super(itemView);
        }
    }

    static final class WeatherViewHolder extends BaseNewsViewHolder {

        public WeatherViewHolder(View itemView) {
            super(itemView);
        }
    }

    static final class HotSiteViewHolder extends BaseNewsViewHolder {

        public HotSiteViewHolder(View itemView) {
            super(itemView);
        }
    }

    static final class MostVisitViewHolder extends BaseNewsViewHolder {

        public MostVisitViewHolder(View itemView) {
            super(itemView);
        }
    }

    static final class LoadMoreViewHolder extends BaseNewsViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Looks up the row root, the title and two tab chips once at creation so binding avoids
     * repeated findViewById calls; titleView and triangleIcon are not read in this class.
     */
    static final class TwitterTitleViewHolder extends BaseNewsViewHolder {

        private LinearLayout rootLayout;
        private TextView titleView;
        private TextView whatsHotView;
        private TextView cricketView;
        private ImageView triangleIcon;

        public TwitterTitleViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_twitter_title);
            titleView = itemView.findViewById(R.id.twitter_title);
            whatsHotView = itemView.findViewById(R.id.whats_hot);
            cricketView = itemView.findViewById(R.id.cricket);
            triangleIcon = itemView.findViewById(R.id.triangle_down);
        }
    }

    /**
     * rightTitleBarRoot gets the title-bar click and titleBarRoot the mode background; titleLayout
     * opens the popup and triangleIcon shows whether that popup is available.
     */
    static final class NewsTitleViewHolder extends BaseNewsViewHolder {

        private LinearLayout titleLayout;
        private TextView titleView;
        private RelativeLayout titleBarRoot;
        private RelativeLayout rightTitleBarRoot;
        ImageView triangleIcon;

        public NewsTitleViewHolder(View itemView) {
            super(itemView);
            titleBarRoot = itemView.findViewById(R.id.news_title_bar_root);
            titleLayout = itemView.findViewById(R.id.ll_news_title_layout);
            titleView = itemView.findViewById(R.id.tv_title);
            rightTitleBarRoot = itemView.findViewById(R.id.news_title_bar_root);
            triangleIcon = itemView.findViewById(R.id.triangle_down);
        }
    }

    /**
     * Views of one tweet row; contentView carries the link spans and rootLayout the whole-row tap.
     */
    static final class TweetViewHolder extends BaseNewsViewHolder {

        private CircleRemoteImageView avatarView;
        private TextView infoView;
        private TextView authorView;
        private TextView timeView;
        private TwitterContentTextView contentView;
        private RecognitionCenterImageView tweetImageView;
        private View dividerView;
        private LinearLayout rootLayout;

        public TweetViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_user_icon);
            infoView = itemView.findViewById(R.id.tv_info_form);
            authorView = itemView.findViewById(R.id.tv_author);
            timeView = itemView.findViewById(R.id.tv_creat_time);
            contentView = itemView.findViewById(R.id.tv_content);
            tweetImageView = itemView.findViewById(R.id.iv_tweet_image);
            dividerView = itemView.findViewById(R.id.item_divider);
            rootLayout = itemView.findViewById(R.id.ll_twitter_view_root);

        }
    }

    /**
     * Views of the text headline row; newsRootLayout takes the click and the pressed background.
     */
    static final class TextNewsViewHolder extends BaseNewsViewHolder {

        private FrameLayout newsRootLayout;
        private TextView titleView;
        private TextView summaryView;
        private TextView sourceView;
        private TextView hotView;

        public TextNewsViewHolder(View itemView) {
            super(itemView);
            newsRootLayout = itemView.findViewById(R.id.news_text_news_root);
            // The title is looked up with an id from another package's R class, so the layout's
            // title view must carry that same id; the image and picture holders below do the same.
            titleView = itemView.findViewById(com.facebook.ads.R.id.title);
            summaryView = itemView.findViewById(R.id.summary);
            sourceView = itemView.findViewById(R.id.source_form);
            hotView = itemView.findViewById(R.id.hot);
        }
    }

    /**
     * Views of the single-image headline row; imageView gets the scale callback and the night
     * background.
     */
    static final class ImageNewsViewHolder extends BaseNewsViewHolder {

        private FrameLayout newsRootLayout;
        private RecognitionCenterImageView imageView;
        private TextView titleView;
        private TextView sourceView;
        private TextView hotView;

        public ImageNewsViewHolder(View itemView) {
            super(itemView);
            newsRootLayout = itemView.findViewById(R.id.news_image_news_root);
            imageView = itemView.findViewById(R.id.img);
            titleView = itemView.findViewById(com.facebook.ads.R.id.title);
            sourceView = itemView.findViewById(R.id.source_form);
            hotView = itemView.findViewById(R.id.hot);
        }
    }

    /**
     * Views of the big-picture headline row; package-private, unlike the private fields of the
     * other holders.
     */
    static final class BigPicViewHolder extends BaseNewsViewHolder {

        LinearLayout rootLayout;
        TextView titleView;
        RecognitionCenterImageView imageView;
        TextView sourceView;
        TextView hotView;

        public BigPicViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            titleView = itemView.findViewById(com.facebook.ads.R.id.title);
            imageView = itemView.findViewById(R.id.img);
            sourceView = itemView.findViewById(R.id.source_form);
            hotView = itemView.findViewById(R.id.hot);
        }
    }

    /**
     * Views of the three-picture row; the three image views pair with imageUrls[0], [1] and [2] in
     * bind order.
     */
    static final class ThreePicsViewHolder extends BaseNewsViewHolder {

        LinearLayout rootLayout;
        TextView titleView;
        RecognitionCenterImageView image1View;
        RecognitionCenterImageView image2View;
        RecognitionCenterImageView image3View;
        TextView sourceView;
        TextView hotView;

        public ThreePicsViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            titleView = itemView.findViewById(com.facebook.ads.R.id.title);
            image1View = itemView.findViewById(R.id.img_01);
            image2View = itemView.findViewById(R.id.img_02);
            image3View = itemView.findViewById(R.id.img_03);
            sourceView = itemView.findViewById(R.id.source_form);
            hotView = itemView.findViewById(R.id.hot);
        }
    }

    /**
     * Views of the loading row: the animated indicator and its label.
     */
    static final class LoadingViewHolder extends BaseNewsViewHolder {

        private AVLoadingIndicatorView indicatorView;
        private TextView loadingTextView;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            indicatorView = itemView.findViewById(R.id.av_loadingView);
            loadingTextView = itemView.findViewById(R.id.loading);
        }
    }

    /**
     * The failed row keeps only the refresh view that receives the retry click.
     */
    static final class RequestFailedViewHolder extends BaseNewsViewHolder {

        private TextView refreshView;

        public RequestFailedViewHolder(View itemView) {
            super(itemView);
            refreshView = itemView.findViewById(R.id.tv_refresh);
        }
    }

    /**
     * Wraps the shared big ad view and uses the attach and detach hooks to tell its page view
     * whether it is on screen, and to add a pending ad page when it appears.
     */
    static final class HomeBigAdViewHolder extends BaseNewsViewHolder {

        private HomeBigAdView adView;

        public HomeBigAdViewHolder(View itemView) {
            super(itemView);
            // The cast relies on onCreateViewHolder passing bigAdView itself as the item view.
            adView = (HomeBigAdView) itemView;
        }

        /**
         * Marks the page view attached, then adds at most one pending ad page to its pager. The
         * first native view is added only while both the pending and first-ad flags are set and it
         * is not yet in the list. Otherwise the second native view is added when an ad is pending.
         * Either way the pager jumps to the new last page and the pending flag is cleared.
         */
        @Override
        public final void onAttached() {
            super.onAttached();
            if (adView != null) {
                HomeBigAdView homeBigAdView = adView;
                if (homeBigAdView.adPageView != null) {
                    HomeAdPageView pageView = homeBigAdView.adPageView;
                    // isAttached is set before the pending check, so it is true even when no ad
                    // page is added.
                    pageView.isAttached = true;
                    if (HomeAdPageView.DEBUG) {
                        Log.d("HomeAdPageView", "onAttachedToWindow: ");
                    }
                    // 挂载时把待显示的广告页加入轮播
                    if (pageView.homeNativeView != null && pageView.hasPendingAd && pageView.firstAdPending) {
                        // The contains check and the non-null ad keep the first page from being
                        // added twice or added empty; if either fails, both flags stay set and it
                        // is tried again on the next attach.
                        if (!pageView.adList.contains(pageView.homeNativeView) && pageView.homeNativeView.getNativeAd() != null) {
                            if (HomeAdPageView.DEBUG) {
                                Log.d("HomeAdPageView",
                                        "onAttachedToWindow: add homeNativeView,adList.size = " + pageView.adList.size());
                            }
                            pageView.adList.add(pageView.homeNativeView);
                            // The adapter is given the list, then notified, then the pager is
                            // moved to size-1, so the new page exists before it is selected.
                            pageView.pagerAdapter.adViews = pageView.adList;
                            pageView.pagerAdapter.notifyDataSetChanged();
                            pageView.homeNativeView.setVisibility(View.VISIBLE);
                            pageView.viewPager.setCurrentItem(pageView.adList.size() - 1);
                            // Clearing both flags ends the first-ad path, so later attaches can
                            // only take the second-view branch.
                            pageView.hasPendingAd = false;
                            pageView.firstAdPending = false;
                        }
                    } else if (pageView.homeNativeSecondView != null && pageView.hasPendingAd && pageView.homeNativeSecondView.getNativeAd() != null) {
                        // The second view is added once per pending ad; hasPendingAd is cleared
                        // below, so it is not added again until the flag is set once more.
                        pageView.adList.add(pageView.homeNativeSecondView);
                        if (HomeAdPageView.DEBUG) {
                            Log.d("HomeAdPageView",
                                    "onAttachedToWindow: add homeNativeSecondView,adList.size = " + pageView.adList.size());
                        }
                        pageView.pagerAdapter.adViews = pageView.adList;
                        pageView.pagerAdapter.notifyDataSetChanged();
                        pageView.homeNativeSecondView.setVisibility(View.VISIBLE);
                        pageView.viewPager.setCurrentItem(pageView.adList.size() - 1);
                        pageView.hasPendingAd = false;
                    }
                }
            }
        }

        /**
         * Only clears isAttached on the page view; ad pages added in onAttached stay in the pager
         * list.
         */
        @Override
        public final void onDetached() {
            super.onDetached();
            if (adView != null) {
                HomeBigAdView homeBigAdView = adView;
                if (homeBigAdView.adPageView != null) {
                    HomeAdPageView pageView = homeBigAdView.adPageView;
                    if (HomeAdPageView.DEBUG) {
                        Log.d("HomeAdPageView", "detachedFromWindow: ");
                    }
                    pageView.isAttached = false;
                }
            }
        }
    }

    /**
     * Views of the banner ad row; their ids match those given to AdViewBinder in onBindViewHolder.
     */
    static final class BannerAdViewHolder extends BaseNewsViewHolder {

        private TextView titleView;
        private MediaView mediaView;
        private TextView callToActionView;

        public BannerAdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ads_title_banner);
            mediaView = itemView.findViewById(R.id.ads_banner);
            callToActionView = itemView.findViewById(R.id.ads_call_to_action_banner);
        }
    }

    /**
     * Views of the no-banner ad row: title, summary and call-to-action, with ids matching the
     * binder in onBindViewHolder.
     */
    static final class NoBannerAdViewHolder extends BaseNewsViewHolder {

        private TextView titleView;
        private TextView summaryView;
        private TextView callToActionView;

        public NoBannerAdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ads_title_no_banner);
            summaryView = itemView.findViewById(R.id.ads_summary_no_banner);
            callToActionView = itemView.findViewById(R.id.ads_call_to_action_no_banner);
        }
    }

    /**
     * Declares no methods.
     */
    public interface NewsFeedCallback {

    }

}
