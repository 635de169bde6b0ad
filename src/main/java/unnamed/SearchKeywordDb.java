/*
 * Static helpers over the search_record content URI that clear, save and list keywords through a
 * ContentResolver.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Searched keywords in the search_record table, newest first.
 */
public final class SearchKeywordDb {
    public static final Uri SEARCH_RECORD_URI = Uri.parse("content://com.superunit.browser.provider.Browser/search_record");

    public static void clearKeywords(ContentResolver cr) {
        cr.delete(SEARCH_RECORD_URI, null, null);
    }

    public static void resetKeywords(ContentResolver cr) {
        clearKeywords(cr);
    }

    public static void saveKeyword(ContentResolver cr, SearchKeyword keyword) {
        // Deleting rows with the same text first means each keyword is kept only once, carrying
        // its latest date.
        cr.delete(SEARCH_RECORD_URI, "content = ?", new String[] {keyword.content});
        ContentValues values = new ContentValues();
        values.put("content", keyword.content);
        values.put("date", keyword.date);
        cr.insert(SEARCH_RECORD_URI, values);
    }

    public static Cursor queryKeywords(ContentResolver cr) {
        // Only the content column comes back; the caller owns the cursor and must close it.
        return cr.query(SEARCH_RECORD_URI, new String[] {"content"}, null, null, "date DESC");
    }
}
