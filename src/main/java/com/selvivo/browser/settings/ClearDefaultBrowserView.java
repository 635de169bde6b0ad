/*
 * Adds no behavior: the layout, the guide text from android:text and both buttons all come from
 * DefaultBrowserView.
 */
package com.selvivo.browser.settings;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The guide shown over the other browser's app details: clear its defaults.
 */
public class ClearDefaultBrowserView extends DefaultBrowserView {
    public ClearDefaultBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
