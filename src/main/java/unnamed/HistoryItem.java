/*
 * A plain holder for one history row; icon holds the site icon as raw bytes.
 */
package unnamed;

/**
 * One visited page of a history day; bookmarked tells whether it is also a bookmark.
 */
public class HistoryItem {
    public String title;
    public String url;
    public byte[] icon;
    public boolean bookmarked;
}
