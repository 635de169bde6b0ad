/*
 * A plain holder; icon holds the raw image bytes as stored.
 */
package unnamed;

/**
 * A bookmarked site as listed from the bookmarks table.
 */
public class SiteItem {
    public String url;
    public String title;
    public byte[] icon;
}
