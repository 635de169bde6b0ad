/*
 * A plain mutable record. Only viewType is set on construction; every other field starts at 0,
 * false or null until it is assigned.
 */
package unnamed;

/**
 * One news article from the news server or the news cache. viewType is the feed view type (8 text,
 * 9 one image, 13 three images, 14 big picture).
 */
public class NewsItem {
    public int viewType;
    public int show;
    public int type;
    public int mark;
    public int readCount;
    public int newsType;
    public int faceLocation;
    public long createTime;
    public long showTime;
    public long publishTime;
    public long id;
    public String title;
    public String summary;
    public String source;
    public String origUrl;
    public String dexUrl;
    public String jumpUrl;
    public String imageUrl;
    /**
     * May stay null, because nothing here sizes it to match the view type.
     */
    public String[] imageUrls;
    public boolean isTop;

    public NewsItem(int viewType) {
        this.viewType = viewType;
    }
}
