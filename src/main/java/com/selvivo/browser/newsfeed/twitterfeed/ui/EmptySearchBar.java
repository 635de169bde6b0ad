/*
 * A TextView with no text: the hint shows, with equal padding on all sides and a selector
 * background that changes with the pressed state.
 */
package com.selvivo.browser.newsfeed.twitterfeed.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * The search bar row at the head of the home feed; the home page opens the search when it is
 * tapped.
 */
public class EmptySearchBar extends TextView {

    public EmptySearchBar(Context context) {
        super(context);
        setHint(R.string.home_search_hint);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp, for example 32px at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.drawable.selector_bg);
    }
}
