/*
 * Lists bookmarks and history in one scrolling column under a title bar. load asks
 * BrowserDataManager for bookmarks, then asks for history from inside that callback, and posts
 * both to show, which rebuilds the column from scratch. addRow makes each row. An entry row either
 * opens its url in the current tab, or deletes its entry and calls load again, so the list
 * refreshes after every removal.
 */
package com.selvivo.browser.bookmark;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.homepage.HomeHotSiteView;

import java.util.ArrayList;

import unnamed.BookmarkContract;
import unnamed.BookmarkItem;
import unnamed.BrowserDataManager;
import unnamed.HistoryItem;
import unnamed.HistoryLoader;

/**
 * The bookmarks and history that the menu opens (request 4097): the bookmarks, then the history
 * by day. A tap opens the page in the current tab and returns RESULT_OK; a long press removes
 * the bookmark or the history entry.
 */
public class BookMarkAndHistoryActivity extends ThemeBaseActivity {
    /**
     * The vertical column inside the scroll view, which show clears and refills.
     */
    LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setTitledContent(R.string.menu_bookmark, scroll);
        // The column stays empty until both data callbacks have arrived.
        load();
    }

    /** Bookmarks and history come back on the data thread; they are shown on the main thread. */
    void load() {
        final BrowserDataManager manager = BrowserDataManager.getInstance();
        // History is requested only after the bookmarks arrive, so both lists are shown together
        // in a single pass.
        manager.loadBookmarks(new BookmarkContract.ListCallback() {
            @Override
            public void onBookmarksLoaded(final ArrayList<BookmarkItem> bookmarks) {
                manager.loadHistory(new HistoryLoader.Callback() {
                    @Override
                    public void onHistoryLoaded(final ArrayList<String> titles, final ArrayList<ArrayList<HistoryItem>> histories) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                show(bookmarks, titles, histories);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * titles and histories are parallel lists, where histories.get(i) holds the entries under
     * titles.get(i). For example, two day titles need two inner lists.
     */
    void show(ArrayList<BookmarkItem> bookmarks, ArrayList<String> titles, ArrayList<ArrayList<HistoryItem>> histories) {
        list.removeAllViews();
        // Bookmarks come first under a fixed heading, then each day's title followed by that day's
        // entries.
        addRow(getString(R.string.bookmarks_title), null, false);
        for (BookmarkItem item : bookmarks) {
            addRow(item.title, item.url, true);
        }
        for (int i = 0; i < titles.size(); i++) {
            addRow(titles.get(i), null, false);
            for (HistoryItem item : histories.get(i)) {
                addRow(item.title, item.url, false);
            }
        }
    }

    /** A row with a url is an entry; without one it is a section title. */
    void addRow(String title, final String url, final boolean bookmark) {
        TextView row = new TextView(this);
        // An empty or null title falls back to the url, so a bookmark with no title shows its
        // address.
        row.setText(TextUtils.isEmpty(title) ? url : title);
        row.setPadding(32, 24, 32, 24);
        list.addView(row);
        // Title rows get a colour and no listeners, so tapping them does nothing.
        if (url == null) {
            row.setTextColor(0xff39589a);
            return;
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish, so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                HomeHotSiteView.openInCurrentTab(BookMarkAndHistoryActivity.this, url);
                finish();
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The bookmark flag chooses which store is changed. History rows pass false.
                if (bookmark) {
                    BrowserDataManager.getInstance().removeBookmark(url);
                } else {
                    BrowserDataManager.getInstance().removeHistoryItem(url);
                }
                // Reloading rebuilds every row, so the removed entry disappears from the list.
                load();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }
}
