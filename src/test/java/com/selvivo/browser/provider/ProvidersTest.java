/*
 * Checks the three content providers through the application's ContentResolver under Robolectric.
 * The first test runs insert, query, update, bulkInsert and delete on one text column of each
 * table. The second sends every operation to URIs the providers do not match. The third fills
 * bookmarks and reads the most-visited join back. values and count are shared by the tests.
 */
package com.selvivo.browser.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    /**
     * Each constant is a provider's base URI; a table name is appended as the path.
     */
    private static final String B = "content://com.superunit.browser.provider.Browser/";
    private static final String D = "content://com.superunit.browser.provider.download/";
    private static final String D2 = "content://com.superunit.browser.provider.download2/";

    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues values(String column, Object value) {
        ContentValues v = new ContentValues();
        // String.valueOf stores every value as text, so numbers passed here reach the provider as
        // strings.
        v.put(column, String.valueOf(value));
        return v;
    }

    private int count(Uri uri, String column, String value) {
        // The column name is concatenated into the selection and only the value is bound as an
        // argument; the cursor is closed before the count is returned.
        Cursor c = cr.query(uri, null, column + " = ?", new String[] {value}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void everyTableOfTheThreeProvidersIsWrittenReadAndDeleted() {
        String[][] tables = {
            {B + "bookmarks", "title"}, {B + "search_record", "content"}, {B + "thumbnails", "url"},
            {B + "touchicon_info", "touchicon_url"}, {B + "t_h_r", "title"},
            {D + "dowload_file_fragment_info", "download_id"}, {D + "download_item_info", "uri"},
            {D + "dowloaded_file_info", "uri"},
            {D2 + "saved_page", "title"}, {D2 + "marked_ad_info", "host"}, {D2 + "website_ads_info", "host"}};
        // Per table: insert "a" (1 row), update it to "b" (1 row changed), bulk-insert "b" and "c"
        // (2 rows) so that two rows hold "b", then delete the first row by the _id from its
        // returned URI, leaving one "b".
        for (String[] t : tables) {
            Uri uri = Uri.parse(t[0]);
            Uri row = cr.insert(uri, values(t[1], "a"));
            assertNotNull(t[0], row);
            assertEquals(t[0], 1, count(uri, t[1], "a"));
            assertEquals(t[0], 1, cr.update(uri, values(t[1], "b"), t[1] + " = ?", new String[] {"a"}));
            assertEquals(t[0], 2, cr.bulkInsert(uri, new ContentValues[] {values(t[1], "b"), values(t[1], "c")}));
            assertEquals(t[0], 2, count(uri, t[1], "b"));
            assertEquals(t[0], 1, cr.delete(uri, "_id = ?", new String[] {row.getLastPathSegment()}));
            assertEquals(t[0], 1, count(uri, t[1], "b"));
        }
    }

    @Test
    public void unknownUrisAndTheReadOnlyJoinAreRefused() {
        // None of these paths matches a table, and a row id after a table is not matched either;
        // query and insert return null, while update, delete and bulkInsert report 0 rows.
        for (String s : new String[] {B + "history", D + "downloads", D2 + "pages", B + "bookmarks/7"}) {
            Uri uri = Uri.parse(s);
            assertNull(s, cr.query(uri, null, null, null, null));
            assertNull(s, cr.insert(uri, values("title", "a")));
            assertEquals(s, 0, cr.update(uri, values("title", "a"), null, null));
            assertEquals(s, 0, cr.delete(uri, null, null));
            assertEquals(s, 0, cr.bulkInsert(uri, new ContentValues[] {values("title", "a")}));
        }
        // The join can be queried, as the next test shows, but it refuses inserts.
        assertNull(cr.insert(Uri.parse(B + "bookmark_and_touchicon_info"), values("title", "a")));
    }

    @Test
    public void mostVisitedJoinsTouchIconsMostVisitedFirstAndKeeps25() {
        ContentValues[] rows = new ContentValues[30];
        // visite is (i * 7) % 30, and since 7 and 30 share no factor, every count from 0 to 29
        // appears exactly once; for example, i = 1 gives 7 and i = 13 gives 1.
        for (int i = 0; i < rows.length; i++) {
            rows[i] = values("url", "http://s" + i + ".test/");
            rows[i].put("visite", (i * 7) % 30);
            rows[i].put("touchicon_url", "http://s" + i + ".test/icon.png");
        }
        cr.bulkInsert(Uri.parse(B + "bookmarks"), rows);
        // Only s1's icon URL gets a touchicon row, holding a two-byte blob.
        ContentValues icon = values("touchicon_url", "http://s1.test/icon.png");
        icon.put("touchicon", new byte[] {1, 2});
        cr.insert(Uri.parse(B + "touchicon_info"), icon);

        Cursor c = cr.query(Uri.parse(B + "bookmark_and_touchicon_info"), null, null, null, null);
        // The join keeps the 25 highest visit counts in descending order, 29 down to 5, so rows
        // with counts 0 to 4 are dropped.
        assertEquals(25, c.getCount());
        for (int visits = 29; c.moveToNext(); visits--) {
            assertEquals(visits, c.getInt(c.getColumnIndex("visite")));
            String url = c.getString(c.getColumnIndex("url"));
            byte[] touchIcon = c.getBlob(c.getColumnIndex("touchicon"));
            // Rows without a matching touchicon row have a null blob, counted as length 0; s1,
            // with 7 visits, is inside the 25 and has length 2.
            assertEquals(url, url.equals("http://s1.test/") ? 2 : 0, touchIcon == null ? 0 : touchIcon.length);
        }
        c.close();
    }
}
