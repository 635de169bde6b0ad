/*
 * Lays out site tiles in lines of four from TopSiteListMerger's merged list. On each
 * TopSiteListener callback, the incoming list is copied. Then, on the main thread, the copy goes
 * to the merger under its type, and every tile is redrawn from the merged list. siteClickListener
 * must be set before a redraw, because each tile takes it when created. A long press asks
 * TopSiteManager to remove the tile's site.
 */
package com.selvivo.browser.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.selvivo.browser.main.SuperBrowserActivity;

import unnamed.TopSite;
import unnamed.TopSiteListMerger;
import unnamed.TopSiteListener;
import unnamed.TopSiteManager;

/**
 * The hot sites row of the home feed: the top-site tiles (type 1) and the user's own (type 2) as
 * TopSiteListMerger merges them, four to a line. A tile's tag is its URL, handed to
 * siteClickListener when tapped; a long press removes the tile.
 */
public class HomeHotSiteView extends LinearLayout implements TopSiteListener {
    /**
     * Also the weight sum of each line, so each tile, with weight 1, takes a quarter of the width.
     */
    private static final int COLUMNS = 4;
    public View.OnClickListener siteClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HomeHotSiteView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Opens url in the browser's current tab.
     */
    public static void openInCurrentTab(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url), activity, SuperBrowserActivity.class)
                .putExtra("load_in_current", true));
    }

    @Override
    public void onSitesChanged(List<TopSite> sites, int type) {
        // The two-argument form takes the same posted path.
        onSitesChanged(sites, type, false);
    }

    @Override
    public void onSitesChanged(List<TopSite> sites, final int type, boolean async) {
        // Copied before posting, so later changes the caller makes to its list don't affect what
        // the main thread merges.
        final List<TopSite> copy = new ArrayList<>(sites);
        // Merging and view work both run on the main thread, whichever thread calls the listener.
        handler.post(new Runnable() {
            @Override
            public void run() {
                TopSiteListMerger.getInstance().updateCategory(copy, type);
                showTiles();
            }
        });
    }

    private void showTiles() {
        // All tiles are rebuilt on every change.
        removeAllViews();
        List<TopSite> sites = TopSiteListMerger.getInstance().mMerged;
        // 8dp in pixels: at density 2 that gives 16px side padding, 32px top and bottom padding
        // and 8px margins.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout line = null;
        for (int i = 0; i < sites.size(); i++) {
            // A new line starts at index 0, 4, 8 and so on. Seven sites make one full line and one
            // line of three tiles with an empty quarter. Index 0 always starts a line, so line is
            // set before first use.
            if (i % COLUMNS == 0) {
                line = new LinearLayout(getContext());
                line.setWeightSum(COLUMNS);
                addView(line);
            }
            final TopSite site = sites.get(i);
            TextView tile = new TextView(getContext());
            tile.setText(TextUtils.isEmpty(site.title) ? site.url : site.title);
            tile.setSingleLine();
            tile.setEllipsize(TextUtils.TruncateAt.END);
            tile.setGravity(Gravity.CENTER);
            tile.setPadding(padding, padding * 2, padding, padding * 2);
            // A bgColor of 0 falls back to a fixed color.
            tile.setBackgroundColor(site.bgColor != 0 ? site.bgColor : 0xFF00ADF0);
            // deepColor gives dark gray text; otherwise the text is white.
            tile.setTextColor(site.deepColor ? Color.DKGRAY : Color.WHITE);
            // The URL travels in the tag, so one shared click listener can tell the tiles apart.
            tile.setTag(site.url);
            tile.setOnClickListener(siteClickListener);
            tile.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TopSiteManager.getInstance(getContext()).removeSite(site);
                    return true;
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
            line.addView(tile, params);
        }
    }
}
