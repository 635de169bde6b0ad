/*
 * Builds one list from two content queries: unfinished downloads from DownloadMonitor's table
 * first, then finished files from DownloadImporter's, merged into rows and sorted by last_mod,
 * newest first. A ContentObserver is registered in onCreate and removed in onDestroy. Whenever the
 * watched provider changes, it calls load again on the main thread, and load rebuilds the list
 * from scratch each time. Rows with a path are files; rows without one are progress or failure
 * lines, and a tap on them does nothing.
 */
package com.selvivo.browser.download_v2;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.CursorUtils;
import unnamed.DownloadImporter;
import unnamed.DownloadMonitor;

/**
 * The downloads screen: downloads not yet done (name and percent, or failed) and the downloaded
 * files, newest first, kept up to date while shown. A tap on a file opens it with an app for its
 * type.
 */
public class DownloadListActivity extends ThemeBaseActivity implements AdapterView.OnItemClickListener {
    /** One line of the list; path and type are set for a downloaded file. */
    static final class Row {
        /**
         * Sort key for both kinds of row; larger values come first.
         */
        long lastMod;
        String label;
        /**
         * Null for download rows, which is how onItemClick tells them from files.
         */
        String path;
        String mimeType;

        /**
         * ArrayAdapter with simple_list_item_1 draws each item's toString, so the label is the
         * text the list shows.
         */
        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * The adapter's backing list: load changes it in place and then notifies, so the adapter must
     * keep this same instance.
     */
    final ArrayList<Row> rows = new ArrayList<>();
    private ArrayAdapter<Row> adapter;
    /**
     * Its handler runs onChange on the main looper, so load touches rows and the adapter on the UI
     * thread.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            load();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setTitledContent(R.string.menu_download, list);
        // true also watches descendant URIs, so a change under any path of the provider triggers a
        // reload.
        getContentResolver().registerContentObserver(Uri.parse("content://com.superunit.browser.provider.download"), true, observer);
        load();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops onChange from reloading into the adapter of a finished screen.
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    void load() {
        // Cleared first, so repeated change notifications never duplicate rows.
        rows.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(DownloadMonitor.DOWNLOADS_URI, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                // Status 200 rows are skipped here, because the second query lists finished files.
                if (status == 200) {
                    continue;
                }
                String name = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
                long current = cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes"));
                long total = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
                Row row = new Row();
                row.lastMod = cursor.getLong(cursor.getColumnIndexOrThrow("last_mod"));
                // Status 400 and above shows as failed; anything else shows a percent. For
                // example, 512 of 2048 bytes gives 512*100/2048 = 25. A total of 0 shows 0 instead
                // of dividing by zero.
                row.label = status >= 400 ? getString(R.string.download_item_failed, name)
                        : getString(R.string.download_item_progress, name, total > 0 ? (int) (current * 100 / total) : 0);
                rows.add(row);
            }
            // Closed before the variable is reused; the finally block only sees the second cursor.
            CursorUtils.closeQuietly(cursor);
            cursor = getContentResolver().query(DownloadImporter.FILES_URI, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                Row row = new Row();
                row.lastMod = cursor.getLong(cursor.getColumnIndexOrThrow("last_mod"));
                row.path = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
                row.mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                // Shows just the file name, not the whole path.
                row.label = new File(row.path).getName();
                rows.add(row);
            }
        } catch (Exception ignored) {
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        // Newest first across both kinds; Collections.sort is stable, so rows with equal times
        // keep their query order.
        Collections.sort(rows, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                return Long.compare(b.lastMod, a.lastMod);
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Row row = rows.get(position);
        if (row.path == null) {
            return;
        }
        try {
            // A FileProvider content URI with FLAG_GRANT_READ_URI_PERMISSION lets the receiving
            // app read the file without access to its path. If the path is outside the provider's
            // roots or no app handles the type, the exception is caught and nothing opens.
            Uri uri = FileProvider.getUriForFile(this, "com.superunit.browser.fileprovider", new File(row.path));
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, row.mimeType)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (Exception e) {
        }
    }
}
