// Stand-in for the ad SDK's native ad view in the menu: keeps the bound ad; hidden until one is bound.
package com.selvivo.browser.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.NativeAd;

public class BrowserAdView extends FrameLayout {
    public NativeAd ad;
    public int style;
    public boolean nightMode;
    public boolean topDividerVisible;
    public boolean bottomDividerVisible;

    public BrowserAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopDividerVisiable(boolean visible) {
        topDividerVisible = visible;
    }

    public void setBottomDividerVisiable(boolean visible) {
        bottomDividerVisible = visible;
    }

    public void setNightMode(boolean night) {
        nightMode = night;
    }

    public void bindAd(NativeAd ad, int style) {
        this.ad = ad;
        this.style = style;
    }
}
