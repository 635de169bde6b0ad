/*
 * Turns entries into row writes keyed by url.
 */
package unnamed;

import android.content.ContentResolver;

/**
 * Adds or removes a bookmark entry through BrowserDbHelper.
 */
public final class BookmarkItemStore {

    /**
     * No icon is stored, and an empty title is replaced by the url when a new row is inserted.
     */
    public static void add(ContentResolver cr, BookmarkContract.Entry entry) {
        BrowserDbHelper.addBookmark(cr, entry.title, entry.url, null);
    }

    /**
     * Only the bookmark flag is cleared; history kept for that url stays.
     */
    public static void remove(ContentResolver cr, BookmarkContract.Entry entry) {
        BrowserDbHelper.unbookmarkUrl(cr, entry.url);
    }
}
