/*
 * Opens the download.db SQLite database once per process, through a synchronized singleton bound
 * to the application context. On first open it creates three tables: byte-range fragments per
 * download, one row per download item, and a record of finished files.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download database behind DownloadProvider. download_item_info holds one row per download
 * with the fields of DownloadInfo; the table names keep their given spellings.
 */
public final class DownloadDatabaseHelper extends SQLiteOpenHelper {
    private static DownloadDatabaseHelper instance;

    private DownloadDatabaseHelper(Context context) {
        // Version 1 with an empty onUpgrade, so raising this number would open the database
        // without changing any table.
        super(context, "download.db", null, 1);
    }

    public static synchronized DownloadDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each fragment row points to its item through download_id and tracks its start, end and
        // current byte positions.
        db.execSQL("CREATE TABLE dowload_file_fragment_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " download_id INTEGER, start_pos INTEGER, end_pos INTEGER, current_pos INTEGER)");
        // total_bytes defaults to -1 here but to 0 in the finished-files table.
        db.execSQL("CREATE TABLE download_item_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT,"
                + " mime_type TEXT, file_name TEXT, status INTEGER DEFAULT 0, current_bytes INTEGER DEFAULT 0,"
                + " total_bytes INTEGER DEFAULT -1, num_failed INTEGER DEFAULT 0, retry_after INTEGER DEFAULT 0,"
                + " last_mod INTEGER DEFAULT 0, package_name TEXT, uid INTEGER DEFAULT 0, cookies TEXT,"
                + " referer TEXT, user_agent TEXT)");
        db.execSQL("CREATE TABLE dowloaded_file_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT,"
                + " file_name TEXT, mime_type TEXT, total_bytes INTEGER DEFAULT 0, last_mod INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
