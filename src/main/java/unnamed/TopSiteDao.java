/*
 * Reads and writes TopSite rows through a ContentResolver at TOP_SITE_URI. getAll turns each row
 * into a TopSite, looking columns up by name. save inserts or updates: it matches on key when the
 * key is non-empty, and otherwise on _id among key-less rows, copying the new _id back after such
 * an insert. delete and saveOrDelete remove rows by _id. Every method catches and drops
 * exceptions, so a failure shows up only as a null result, a -1 or unchanged data, and every
 * cursor is closed in finally.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

public final class TopSiteDao {
    public static final Uri TOP_SITE_URI = Uri
             .parse("content://com.superunit.browser.provider.Browser/t_h_r");
    
    /**
     * getAll resolves each of these columns by name, so their order here does not matter.
     */
    private static final String[] PROJECTION = new String[] {"_id", "title", "key", "url", "imgUrl", "bgColor", "deepColor", "pos", "colorIndex", "isDel", "word", "us", "site_sort"};
    
    /**
     * Returns null, not an empty list, when the query gives no cursor or no rows, or throws, so
     * callers must null-check; rows arrive in ascending _id order.
     */
    public final static ArrayList<TopSite> getAll(ContentResolver resolver) {
        ArrayList<TopSite> items = null;
        Cursor cursor = null; 
        try {
            cursor = resolver.query(TOP_SITE_URI, PROJECTION, null, null, "_id ASC");
            if (cursor != null && cursor.getCount() > 0) {
                int count = cursor.getCount();
                items = new ArrayList<TopSite>(count);
                int idIndex = cursor.getColumnIndex("_id");
                int titleIndex = cursor.getColumnIndex("title");
                int keyIndex = cursor.getColumnIndex("key");
                int urlIndex = cursor.getColumnIndex("url");
                int imgUrlIndex = cursor.getColumnIndex("imgUrl");
                int bgColorIndex = cursor.getColumnIndex("bgColor");
                int deepColorIndex = cursor.getColumnIndex("deepColor");
                int posIndex = cursor.getColumnIndex("pos");
                int colorIndexIndex = cursor.getColumnIndex("colorIndex");
                int isDelIndex = cursor.getColumnIndex("isDel");
                int wordIndex = cursor.getColumnIndex("word");
                int usIndex = cursor.getColumnIndex("us");
                int sortIndex = cursor.getColumnIndex("site_sort");
                while (cursor.moveToNext()) {
                    TopSite site = new TopSite();
                    site.id = cursor.getInt(idIndex);
                    site.key = cursor.getString(keyIndex);
                    site.title = cursor.getString(titleIndex);
                    site.url = cursor.getString(urlIndex);
                    site.imgUrl = cursor.getString(imgUrlIndex);
                    site.bgColor = cursor.getInt(bgColorIndex);
                    // The boolean columns are stored as integers, and any value other than 1 reads
                    // as false.
                    site.deepColor = (cursor.getInt(deepColorIndex) == 1);
                    site.pos = cursor.getInt(posIndex);
                    site.colorIndex = cursor.getInt(colorIndexIndex);
                    site.deleted = (cursor.getInt(isDelIndex) == 1);
                    site.word = cursor.getString(wordIndex);
                    site.nav = (cursor.getInt(usIndex) == 1);
                    // getColumnIndex gives -1 when the provider returns no site_sort column, and
                    // siteSort then keeps the value TopSite starts with.
                    if (sortIndex >= 0) {
                        site.siteSort = cursor.getInt(sortIndex);
                    }
                    items.add(site);
                }
            }
        } catch (Exception e) {
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return items;
    }
    
    /**
     * Builds the row for both insert and update; _id is never put, so the provider assigns it. A
     * null key is stored as the empty string, which save, getUnsavedId and saveOrDelete all treat
     * as key-less. Booleans become 1 or 0, matching how getAll decodes them.
     */
    private final static ContentValues toContentValues(TopSite site) {
        ContentValues values = new ContentValues();
        values.put("key", site.key == null ? "" : site.key);
        values.put("title", site.title);
        values.put("url", site.url);
        values.put("imgUrl", site.imgUrl);
        values.put("bgColor", site.bgColor);
        values.put("deepColor", site.deepColor?1:0);
        values.put("pos", site.pos);
        values.put("colorIndex", site.colorIndex);
        values.put("isDel", site.deleted?1:0);
        values.put("word", site.word);
        values.put("us", site.nav?1:0);
        values.put("site_sort", site.siteSort);
        return values;
    }
    
    /**
     * Upsert. Example: key "a" already present leads to an update matched by key. A null key with
     * id 5 and no key-less row with _id 5 leads to an insert, after which site.id becomes the
     * largest _id among key-less rows.
     */
    public final static void save(ContentResolver resolver, TopSite site) {
        Cursor cursor = null;
        try {
            if (!TextUtils.isEmpty(site.key)) {
                // The key is passed as a selection argument, while the key-less branch below
                // concatenates the int id into the selection.
                cursor = resolver.query(TOP_SITE_URI, new String[] {"key"}, "key = ?", new String[] {site.key}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    ContentValues values = toContentValues(site);
                    resolver.update(TOP_SITE_URI, values, "key = ?", new String[] {site.key});
                } else {
                    ContentValues values = toContentValues(site);
                    resolver.insert(TOP_SITE_URI, values);
                }
            } else {
                //对于key值空的, 以id作为唯一标示
                cursor = resolver.query(TOP_SITE_URI, new String[] {"_id"}, "_id= " + site.id + " and key = '' ", null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    ContentValues values = toContentValues(site);
                    resolver.update(TOP_SITE_URI, values, "_id=" + site.id + " and key = '' ", null);
                } else {
                    ContentValues values = toContentValues(site);
                    resolver.insert(TOP_SITE_URI, values);
                    //插入后将id取回写入bean
                    CursorUtils.closeQuietly(cursor);
                    // The inserted row's _id is taken as the largest _id among key-less rows;
                    // sorting descending puts it under moveToFirst. The previous cursor is closed
                    // first because the variable is reassigned here.
                    cursor = resolver.query(TOP_SITE_URI, new String[] {"_id"}, "key = '' ", null, "_id DESC");
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            site.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }
    
    /**
     * Returns the id of the only site with an empty key, or -1.
     */
    public static int getUnsavedId(ContentResolver resolver) {
        int id = -1;
        Cursor cursor = null;
        try {
            cursor = resolver.query(TOP_SITE_URI, null, "key = '' ", null, null);
            // Several key-less rows count like none and leave id at -1, because only a single
            // match identifies the row unambiguously.
            if (cursor != null && cursor.getCount() == 1) {
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(cursor.getColumnIndex("_id"));
                }
            }
        } catch (Exception e) {
            return -1;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return id;
    }
    
    /**
     * Matches on _id alone, whatever the key; a failed delete is ignored.
     */
    public final static void delete(ContentResolver resolver, TopSite site) {
        try {
            resolver.delete(TOP_SITE_URI, "_id=" + site.id, null);
        } catch (Exception e) {
        }
    }

    /**
     * Keyed sites are saved, not removed, so their isDel flag stays on record and later merges can
     * match it by key. Key-less sites are deleted by _id, and a key-less site whose id is 0 is
     * left untouched.
     */
    public final static void saveOrDelete(ContentResolver resolver, TopSite site) {
        try {
            if (!TextUtils.isEmpty(site.key)) {
                save(resolver, site);
            } else if (site.id != 0) {
                //对于key值空的, 以id作为唯一标示
                resolver.delete(TOP_SITE_URI, "_id=" + site.id + " and key = '' ", null);
            }
        } catch (Exception e) {
        }
        
    }
}
