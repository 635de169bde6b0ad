/*
 * Mutable holder for one video item. VideoDataLoader's parsers fill it from server or cache JSON,
 * and toJsonArray writes it back to JSON for the news cache; toString is its only behaviour.
 */
package unnamed;

/**
 * 首页Video实体
 */
public final class VideoBean {
    public String id; // id
    int type; // 类型
    String country;
    String lang;
    int[] categories;
    String keywords;
    String ptime;
    String source;
    String sourceUrl;
    public String originSourceUrl;
    String deeplink; // 深度链接
    String text;
    public String articleTitle; // 文章标题
    String show;
    /**
     * Set with optInt, so it is 0 when the key is missing or not numeric.
     */
    public int duration; // 视频时长
    int viewCount;
    String shareUrl; // 分享出来的链接
    /**
     * Stays null when the JSON had no photos array or an empty one.
     */
    public VideoPhoto[] photos; // 用于描述视频或封面的图片
    String ctime;

    @Override
    public final String toString() {
        // Arrays are printed element by element through Arrays.toString; labels mix field names
        // such as viewCount with JSON keys such as share_url.
        return "VideoBean{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", country='" + country + '\'' +
                ", lang='" + lang + '\'' +
                ", categories=" + java.util.Arrays.toString(categories) +
                ", keyWords='" + keywords + '\'' +
                ", ptime='" + ptime + '\'' +
                ", source='" + source + '\'' +
                ", source_url='" + sourceUrl + '\'' +
                ", origin_source_url='" + originSourceUrl + '\'' +
                ", deeplink='" + deeplink + '\'' +
                ", text='" + text + '\'' +
                ", article_title='" + articleTitle + '\'' +
                ", show='" + show + '\'' +
                ", duration=" + duration +
                ", viewCount=" + viewCount +
                ", share_url='" + shareUrl + '\'' +
                ", photos=" + java.util.Arrays.toString(photos) +
                ", ctime='" + ctime + '\'' +
                '}';
    }
}
