/*
 * Creates the browser's SQLite file at schema version 1 with five tables and shares one helper per
 * process through a synchronized, lazily built getInstance.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browser database behind BrowserProvider. bookmarks holds history and bookmarks together:
 * bookmark is 1 for a bookmark, visite counts visits and date is the last visit time.
 */
public final class BrowserDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Built on the application context, so the shared instance never holds an activity.
     */
    private static BrowserDatabaseHelper instance;

    private BrowserDatabaseHelper(Context context) {
        super(context, "browser.db", null, 1);
    }

    public static synchronized BrowserDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BrowserDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. Every table gets an autoincrement
        // _id, and counters and times default to 0.
        db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                + " favicon BLOB, touchicon_url TEXT, bookmark INTEGER DEFAULT 0, visite INTEGER DEFAULT 0,"
                + " date INTEGER DEFAULT 0, created INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE search_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, date INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, thumbnail BLOB)");
        db.execSQL("CREATE TABLE touchicon_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, touchicon_url TEXT, touchicon BLOB)");
        // site_sort defaults to -1, while isDel and us default to 0.
        db.execSQL("CREATE TABLE t_h_r (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, key TEXT, url TEXT,"
                + " imgUrl TEXT, bgColor INTEGER, deepColor INTEGER, pos INTEGER, colorIndex INTEGER,"
                + " isDel INTEGER DEFAULT 0, word TEXT, us INTEGER DEFAULT 0, site_sort INTEGER DEFAULT -1)");
    }

    /**
     * With the version fixed at 1, SQLiteOpenHelper never calls this.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
