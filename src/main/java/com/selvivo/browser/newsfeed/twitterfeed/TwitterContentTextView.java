/*
 * A plain TextView with only the two-argument constructor, the one layout inflation calls.
 */
package com.selvivo.browser.newsfeed.twitterfeed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of a tweet row.
 */
public class TwitterContentTextView extends TextView {

    public TwitterContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
