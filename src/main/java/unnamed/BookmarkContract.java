/*
 * Groups the load callbacks with the plain title and URL pair used for writes.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Callbacks of the bookmark loads and the entry that addItem/removeItem take.
 */
public final class BookmarkContract {

    public interface ListCallback {
        void onBookmarksLoaded(ArrayList<BookmarkItem> bookmarks);
    }

    public interface SiteListCallback {
        void onSitesLoaded(ArrayList<SiteItem> sites);
    }

    /**
     * Adding uses both fields; removal looks up the row by url alone.
     */
    public static class Entry {
        public String title;
        public String url;
    }
}
