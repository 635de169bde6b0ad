/*
 * Keeps an in-memory copy of the downloads table, keyed by row id in query order. The constructor
 * registers an observer on the table URI that runs on the main thread's looper. Every change
 * notification therefore rereads the whole table through queryDownloads, which callers may also
 * call directly.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the rows of the download provider's downloads table by id, and reads them again when the
 * table changes or when asked.
 */
public final class DownloadMonitor {
    public static final Uri DOWNLOADS_URI = Uri.parse("content://com.superunit.browser.provider.download/download_item_info");
    public static DownloadMonitor instance;
    public final Context context;
    /**
     * queryDownloads clears and refills this map while holding the object's lock, and iteration
     * order follows the cursor's rows.
     */
    public final Map<Long, DownloadInfo> downloads = new LinkedHashMap<>();
    public final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            queryDownloads();
        }
    };

    public DownloadMonitor(Context context) {
        this.context = context;
        // With notifyForDescendants set to true, changes to single-row URIs under the table also
        // trigger a reread.
        context.getContentResolver().registerContentObserver(DOWNLOADS_URI, true, observer);
    }

    public synchronized void queryDownloads() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(DOWNLOADS_URI, null, null, null, null);
            // The map is cleared only after the query has returned, so a failing query keeps the
            // previous rows. A missing column throws after clearing and leaves only the rows read
            // before it.
            downloads.clear();
            while (cursor != null && cursor.moveToNext()) {
                DownloadInfo info = new DownloadInfo();
                info.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                info.uri = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
                info.mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                info.fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
                info.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                info.currentBytes = cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes"));
                info.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
                info.numFailed = cursor.getInt(cursor.getColumnIndexOrThrow("num_failed"));
                info.retryAfter = cursor.getInt(cursor.getColumnIndexOrThrow("retry_after"));
                info.lastMod = cursor.getLong(cursor.getColumnIndexOrThrow("last_mod"));
                info.packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
                info.uid = cursor.getInt(cursor.getColumnIndexOrThrow("uid"));
                info.cookies = cursor.getString(cursor.getColumnIndexOrThrow("cookies"));
                info.referer = cursor.getString(cursor.getColumnIndexOrThrow("referer"));
                info.userAgent = cursor.getString(cursor.getColumnIndexOrThrow("user_agent"));
                // A repeated id replaces the earlier row's entry.
                downloads.put(info.id, info);
            }
        } catch (Exception ignored) {
        } finally {
            // Runs even when the cursor is null or an exception stopped the loop, so the cursor is
            // always closed.
            CursorUtils.closeQuietly(cursor);
        }
    }
}
