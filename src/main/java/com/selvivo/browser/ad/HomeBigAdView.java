/*
 * Wraps a single HomeAdPageView, built with the same context and added as this frame's only child.
 */
package com.selvivo.browser.ad;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The big ad row of the home feed.
 */
public class HomeBigAdView extends FrameLayout {
    public HomeAdPageView adPageView;

    public HomeBigAdView(Context context) {
        super(context);
        adPageView = new HomeAdPageView(context);
        addView(adPageView);
    }
}
