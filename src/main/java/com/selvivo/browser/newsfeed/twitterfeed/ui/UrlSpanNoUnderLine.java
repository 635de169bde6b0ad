/*
 * Keeps a type, a target and a listener, and routes a tap to one of two listener calls.
 */
package com.selvivo.browser.newsfeed.twitterfeed.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import unnamed.NewsActionListener;

/**
 * A link in tweet text, drawn without an underline. type is 1 for a web link, 2 for a hashtag
 * and 3 for a mention; a tap opens the web link as news and the others as tweets.
 */
public class UrlSpanNoUnderLine extends ClickableSpan {
    private final int type;
    private final String url;
    private final NewsActionListener listener;

    public UrlSpanNoUnderLine(int type, String url, NewsActionListener listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With no listener a tap does nothing; any type other than 1, not just 2 and 3, goes to
        // openTweet.
        if (listener != null) {
            if (type == 1) {
                listener.onNewsClick(url);
            } else {
                listener.openTweet(url);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the underline is turned off here.
        ds.setUnderlineText(false);
    }
}
