/*
 * One helper per process for a three-table SQLite file. getInstance creates it once on the
 * application context, and onCreate builds the tables the first time the file is opened.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind DownloadProvider2: saved (offline) pages and the ad-block marks.
 */
public final class SavedPageDatabaseHelper extends SQLiteOpenHelper {
    private static SavedPageDatabaseHelper instance;

    private SavedPageDatabaseHelper(Context context) {
        // Schema version 1; onCreate runs only when the database file does not exist yet.
        super(context, "download2.db", null, 1);
    }

    public static synchronized SavedPageDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived singleton from holding on to an
            // Activity.
            instance = new SavedPageDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows that leave out date get 0.
        db.execSQL("CREATE TABLE saved_page (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                + " file_name TEXT, date INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE marked_ad_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT, selector TEXT)");
        // count starts at 0 when an insert leaves it out.
        db.execSQL("CREATE TABLE website_ads_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT, count INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
