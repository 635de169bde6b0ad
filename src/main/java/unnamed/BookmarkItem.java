/*
 * Adds the bookmarks row _id, which getBookmarks reads, to a site entry.
 */
package unnamed;

public class BookmarkItem extends SiteItem {
    public int id;
}
