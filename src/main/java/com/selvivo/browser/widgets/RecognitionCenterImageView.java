/*
 * Adds nothing to RemoteImageView except the layout constructor, so news layouts can name this
 * type.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;

import org.uma.graphics.view.RemoteImageView;

/**
 * A news picture.
 */
public class RecognitionCenterImageView extends RemoteImageView {

    public RecognitionCenterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
