/*
 * Copies the displayed fields of a news item or a video into one row type, so the adapter binds
 * both the same way. The static helpers map whole lists in order, one row per entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A headline row of the home feed, made from a news article or a video.
 */
public class HeadlineItem extends FeedItem {
    public String title;
    public String summary;
    public String source;
    public String url;
    /**
     * 1 shows the hot label and 2 the break label.
     */
    public int flag;
    public String imageUrl;
    public String[] imageUrls;

    public HeadlineItem(NewsItem news) {
        super(news.viewType);
        title = news.title;
        summary = news.summary;
        source = news.source;
        url = news.jumpUrl;
        flag = news.mark;
        imageUrl = news.imageUrl;
        imageUrls = news.imageUrls;
    }

    /**
     * A video shows as a big picture row when it has a photo, else as a text row.
     */
    public HeadlineItem(VideoBean video) {
        // When photos is not null, the first photo's originUrl becomes the image, so a non-null
        // photos array must hold at least one entry.
        super(video.photos != null ? NewsFeedAdapter.TYPE_NEWS_BIG_PIC_INFO : NewsFeedAdapter.TYPE_NEWS_TEXT_INFO);
        title = video.articleTitle;
        summary = video.text;
        source = video.source;
        // Video rows keep flag 0, so they show no label, and imageUrls stays null.
        url = video.sourceUrl;
        imageUrl = video.photos != null ? video.photos[0].originUrl : null;
    }

    public static List<FeedItem> fromNews(List<NewsItem> news) {
        List<FeedItem> items = new ArrayList<>();
        for (NewsItem item : news) {
            items.add(new HeadlineItem(item));
        }
        return items;
    }

    public static List<FeedItem> fromVideos(List<VideoBean> videos) {
        List<FeedItem> items = new ArrayList<>();
        for (VideoBean video : videos) {
            items.add(new HeadlineItem(video));
        }
        return items;
    }
}
