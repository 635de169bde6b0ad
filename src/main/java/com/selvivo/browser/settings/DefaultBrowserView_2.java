/*
 * Adds nothing to DefaultBrowserView. It only passes the context and layout attributes to the
 * parent constructor, so a layout can name this type.
 */
package com.selvivo.browser.settings;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The guide for ROMs that set the default browser in their default-apps screen.
 */
public class DefaultBrowserView_2 extends DefaultBrowserView {
    public DefaultBrowserView_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
