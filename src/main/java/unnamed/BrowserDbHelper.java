/*
 * Sends every bookmark and history read or write through ContentResolver calls on the provider's
 * bookmarks URI. Writers go through updateOrInsert, which updates the row for a URL or inserts it,
 * and unset, which clears one role and deletes rows left with neither. History reads split rows by
 * last-visit time into today, yesterday and older, using local midnights from dayStart. The site
 * and entry methods delegate to the bookmark ones, so sites and bookmarks are the same rows.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Bookmarks and history through BrowserProvider. One bookmarks row per URL: bookmark is 1 for a
 * bookmark, date is the last visit (0 when never visited) and visite counts the visits. A row
 * that is neither a bookmark nor visited is deleted.
 */
public final class BrowserDbHelper {
    public static final Uri BOOKMARKS_URI = Uri.parse("content://com.superunit.browser.provider.Browser/bookmarks");
    public static final Uri MOST_VISITED_URI = Uri.parse("content://com.superunit.browser.provider.Browser/bookmark_and_touchicon_info");
    /**
     * Column positions 0 to 4 are fixed here, and getBookmarks reads by position, so reordering
     * this array breaks it.
     */
    private static final String[] COLUMNS = new String[] {"_id", "url", "title", "favicon", "bookmark"};

    public static Cursor queryBookmarkCursor(ContentResolver cr) {
        // Newest bookmark first, ordered by the created time that addBookmark sets.
        return cr.query(BOOKMARKS_URI, COLUMNS, "bookmark = 1", null, "created DESC");
    }

    public static Cursor queryBookmarkEntries(ContentResolver cr) {
        return queryBookmarkCursor(cr);
    }

    public static Cursor querySiteItems(ContentResolver cr) {
        return queryBookmarkCursor(cr);
    }

    public static Cursor queryNewsItems(ContentResolver cr) {
        // No projection, selection or order, so the provider decides which columns and rows come
        // back.
        return cr.query(MOST_VISITED_URI, null, null, null, null);
    }

    /** Midnight that began the day daysAgo days before today. */
    private static long dayStart(int daysAgo) {
        // Uses the device's default time zone. Example: at 15:30 on the 10th, dayStart(0) is 00:00
        // on the 10th and dayStart(1) is 00:00 on the 9th; add also rolls back across month ends.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return calendar.getTimeInMillis();
    }

    private static Cursor queryHistory(ContentResolver cr, long from, long to) {
        return cr.query(BOOKMARKS_URI, COLUMNS, "date >= ? AND date < ?",
                new String[] {String.valueOf(from), String.valueOf(to)}, "date DESC");
    }

    public static Cursor queryTodayHistory(ContentResolver cr) {
        // Long.MAX_VALUE as the upper end also catches visits stamped later than now.
        return queryHistory(cr, dayStart(0), Long.MAX_VALUE);
    }

    public static Cursor queryYesterdayHistory(ContentResolver cr) {
        return queryHistory(cr, dayStart(1), dayStart(0));
    }

    public static Cursor queryOlderHistory(ContentResolver cr) {
        // The lower bound 1 leaves out rows with date 0, which are bookmarks that were never
        // visited.
        return queryHistory(cr, 1, dayStart(1));
    }

    public static ArrayList<BookmarkItem> getBookmarks(ContentResolver cr) {
        ArrayList<BookmarkItem> items = new ArrayList<BookmarkItem>();
        Cursor cursor = queryBookmarkCursor(cr);
        // A null cursor gives an empty list.
        while (cursor != null && cursor.moveToNext()) {
            BookmarkItem item = new BookmarkItem();
            item.id = cursor.getInt(0);
            item.url = cursor.getString(1);
            item.title = cursor.getString(2);
            item.icon = cursor.getBlob(3);
            items.add(item);
        }
        CursorUtils.closeQuietly(cursor);
        return items;
    }

    public static boolean isBookmarked(ContentResolver cr, String url) {
        Cursor cursor = cr.query(BOOKMARKS_URI, COLUMNS, "url = ? AND bookmark = 1", new String[] {url}, null);
        // Any matching row counts, so duplicate rows still give true.
        boolean bookmarked = cursor != null && cursor.getCount() > 0;
        CursorUtils.closeQuietly(cursor);
        return bookmarked;
    }

    /** Writes values to the url's row, or inserts the row (titled with the url if untitled). */
    private static void updateOrInsert(ContentResolver cr, String url, ContentValues values) {
        // update returns the number of rows changed, and 0 means there is no row for this url yet.
        // On update, an existing title is kept when values carries none.
        if (cr.update(BOOKMARKS_URI, values, "url = ?", new String[] {url}) == 0) {
            values.put("url", url);
            if (values.getAsString("title") == null) {
                values.put("title", url);
            }
            cr.insert(BOOKMARKS_URI, values);
        }
    }

    public static void bookmarkUrl(ContentResolver cr, String url) {
        addBookmark(cr, null, url, null);
    }

    public static void addBookmark(ContentResolver cr, String title, String url, Bitmap icon) {
        ContentValues values = new ContentValues();
        // created is rewritten when an existing row is bookmarked again, which moves it to the top
        // of the bookmark list.
        values.put("bookmark", 1);
        values.put("created", System.currentTimeMillis());
        // An empty or null title is not written, so a stored title survives.
        if (!TextUtils.isEmpty(title)) {
            values.put("title", title);
        }
        if (icon != null) {
            values.put("favicon", toBytes(icon));
        }
        updateOrInsert(cr, url, values);
    }

    /** Records a visit of url: one more visit, now. */
    public static void updateHistory(ContentResolver cr, String url, String title) {
        int visits = 0;
        // Example: a row with visite 4 becomes 5; a url with no row reads 0 and is inserted with
        // 1.
        Cursor cursor = cr.query(BOOKMARKS_URI, new String[] {"visite"}, "url = ?", new String[] {url}, null);
        if (cursor != null && cursor.moveToFirst()) {
            visits = cursor.getInt(0);
        }
        CursorUtils.closeQuietly(cursor);
        ContentValues values = new ContentValues();
        values.put("visite", visits + 1);
        values.put("date", System.currentTimeMillis());
        if (!TextUtils.isEmpty(title)) {
            values.put("title", title);
        }
        updateOrInsert(cr, url, values);
    }

    /**
     * Sets column to 0 in the rows matching where (all rows when null), deleting those of them
     * where keptBy is 0 too.
     */
    private static void unset(ContentResolver cr, String column, String keptBy, String where, String[] args) {
        // For unbookmarkUrl the clause is "date = 0 AND url = ?", so a bookmark that was never
        // visited is deleted outright; with a null where it is only "date = 0".
        cr.delete(BOOKMARKS_URI, keptBy + " = 0" + (where == null ? "" : " AND " + where), args);
        ContentValues values = new ContentValues();
        values.put(column, 0);
        // Clearing history also zeroes the visit count, so the next visit counts from 1.
        if (column.equals("date")) {
            values.put("visite", 0);
        }
        // Remaining rows keep their other role: an unbookmarked page that was visited stays in
        // history, and a cleared history entry stays a bookmark.
        cr.update(BOOKMARKS_URI, values, where, args);
    }

    public static void unbookmarkUrl(ContentResolver cr, String url) {
        unset(cr, "bookmark", "date", "url = ?", new String[] {url});
    }

    public static void removeSite(ContentResolver cr, String url) {
        unbookmarkUrl(cr, url);
    }

    public static void clearBookmarks(ContentResolver cr) {
        unset(cr, "bookmark", "date", null, null);
    }

    public static void clearSites(ContentResolver cr) {
        clearBookmarks(cr);
    }

    public static void deleteHistory(ContentResolver cr, String url) {
        unset(cr, "date", "bookmark", "url = ?", new String[] {url});
    }

    public static void clearHistory(ContentResolver cr) {
        unset(cr, "date", "bookmark", null, null);
    }

    public static void updateBookmark(ContentResolver cr, String url, String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        // Only bookmark rows are retitled; a row that is only history is left alone.
        cr.update(BOOKMARKS_URI, values, "url = ? AND bookmark = 1", new String[] {url});
    }

    public static void updateSite(ContentResolver cr, String url, String title) {
        updateBookmark(cr, url, title);
    }

    public static void updateFavicon(ContentResolver cr, String title, String url, Bitmap icon) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        // icon must be non-null because toBytes compresses it; the title is written even when it
        // is null.
        values.put("favicon", toBytes(icon));
        cr.update(BOOKMARKS_URI, values, "url = ?", new String[] {url});
    }

    public static void updateBookmarkItem(ContentResolver cr, int id, String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        // Targets one row by _id, so the url can change here, unlike in the url-keyed updates.
        cr.update(BOOKMARKS_URI, values, "_id = ?", new String[] {String.valueOf(id)});
    }

    private static byte[] toBytes(Bitmap icon) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
