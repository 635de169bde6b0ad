/*
 * Reads and writes typed values by building a get or put URI from the type and file and calling
 * the content resolver, so every process sees one store. Failures never reach the caller: reads
 * fall back to the default and writes are dropped.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Preferences shared across processes through SharedPrefProvider
 * (content://com.superunit.browser.sharepref/{get|put}/&lt;type&gt;/&lt;file&gt;).
 */
public final class SpUtils {
    private static final String BASE = "content://com.superunit.browser.sharepref/";

    /**
     * Has no body.
     */
    public static void init() {
    }

    private static String get(Context context, String type, String file, String key, Object def) {
        Cursor c = null;
        try {
            // The key rides in the selection slot and the default, as text, in the sort-order
            // slot.
            c = context.getContentResolver().query(Uri.parse(BASE + "get/" + type + "/" + file), null, key, null, String.valueOf(def));
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Reached on a null or empty cursor or on any exception, so getBoolean with default true
        // then gives true.
        return String.valueOf(def);
    }

    private static void put(Context context, String type, String file, ContentValues values) {
        try {
            context.getContentResolver().update(Uri.parse(BASE + "put/" + type + "/" + file), values, null, null);
        } catch (Exception e) {
        }
    }

    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        // parseBoolean yields true only for "true" in any letter case, so any other stored text
        // reads as false.
        return Boolean.parseBoolean(get(context, "boolean", file, key, def));
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        put(context, "boolean", file, values);
    }

    public static long getLong(Context context, String file, String key, long def) {
        return Long.parseLong(get(context, "long", file, key, def));
    }

    public static void putLong(Context context, String file, String key, long value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        put(context, "long", file, values);
    }
}
