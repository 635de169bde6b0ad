/*
 * Queries the saved pages once in onCreate and adds one tappable text line per row to a scrolling
 * column; the list isn't refreshed while the screen stays open. A tap passes that row's file name
 * to SuperBrowserActivity as an extra and closes this screen.
 */
package com.selvivo.browser.offlinereader;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.main.SuperBrowserActivity;

/**
 * The saved (offline) pages screen: the pages of DownloadProvider2's saved_page table, newest
 * first, by title (or url without one). A tap opens the page on the main screen.
 */
public class OfflineReaderListActivity extends ThemeBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setTitledContent(R.string.menu_offline_reader, scroll);
        Cursor cursor = getContentResolver().query(Uri.parse("content://com.superunit.browser.provider.download2/saved_page"),
                new String[] {"title", "url", "file_name"}, null, null, "date DESC");
        // A null cursor leaves the screen with its title and an empty list.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Captured per row, so each click listener opens its own page.
            final String fileName = cursor.getString(2);
            TextView row = new TextView(this);
            row.setText(TextUtils.isEmpty(cursor.getString(0)) ? cursor.getString(1) : cursor.getString(0));
            // Raw pixels, not dp.
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(OfflineReaderListActivity.this, SuperBrowserActivity.class)
                            .putExtra("extra_saved_page_file_name", fileName));
                    finish();
                }
            });
            list.addView(row);
        }
        cursor.close();
    }
}
