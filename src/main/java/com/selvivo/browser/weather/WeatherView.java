/*
 * A plain FrameLayout with only the code constructor. It can be created from code but not inflated
 * from XML.
 */
package com.selvivo.browser.weather;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The weather row at the head of the home feed. No weather source is joined to it, so it stays
 * empty.
 */
public class WeatherView extends FrameLayout {

    public WeatherView(Context context) {
        super(context);
    }
}
