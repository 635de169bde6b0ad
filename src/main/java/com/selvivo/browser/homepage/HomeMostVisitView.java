/*
 * Rebuilds a vertical list of text lines from each NewsItemLoader result. The callback may arrive
 * on any thread, so the whole rebuild is posted to the main looper. Afterwards, count holds the
 * number of lines shown, and onShown is run.
 */
package com.selvivo.browser.homepage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.NewsItemLoader;

/**
 * The most visited row of the home feed: one line per page. A line's tag is
 * its URL, handed to siteClickListener when tapped. onShown runs after each list is shown.
 */
public class HomeMostVisitView extends LinearLayout implements NewsItemLoader.Callback {
    public OnClickListener siteClickListener;
    public Runnable onShown;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Zero after a null or empty result.
     */
    public int count;

    public HomeMostVisitView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void onNewsItemsLoaded(final ArrayList<NewsItemLoader.NewsItem> items) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                // 12dp side padding and 6dp top and bottom, for example 24px and 12px at density
                // 2.
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                count = items == null ? 0 : items.size();
                for (int i = 0; i < count; i++) {
                    NewsItemLoader.NewsItem item = items.get(i);
                    TextView line = new TextView(getContext());
                    // Falls back to the URL when the title is empty.
                    line.setText(TextUtils.isEmpty(item.title) ? item.url : item.title);
                    line.setSingleLine();
                    line.setEllipsize(TextUtils.TruncateAt.END);
                    line.setPadding(padding, padding / 2, padding, padding / 2);
                    line.setTag(item.url);
                    line.setOnClickListener(siteClickListener);
                    addView(line);
                }
                // Runs after the lines are added, so it can read count and the new children.
                if (onShown != null) {
                    onShown.run();
                }
            }
        });
    }
}
