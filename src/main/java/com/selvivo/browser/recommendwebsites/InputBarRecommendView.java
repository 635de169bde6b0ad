/*
 * Wraps an AssistInputBar and passes the browser controller and the add-top-site callback on to
 * it. The bar is created in onFinishInflate, which Android calls only when the view is inflated
 * from a layout.
 */
package com.selvivo.browser.recommendwebsites;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selvivo.browser.homepage.HomeTopSiteAddActivity;
import com.selvivo.browser.widgets.AssistInputBar;

import unnamed.BrowserController;

/**
 * 输入框所在的view
 */
public class InputBarRecommendView extends FrameLayout {
    private AssistInputBar inputBar;

    public InputBarRecommendView(Context context) {
        super(context);
    }

    public InputBarRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inputBar = new AssistInputBar(getContext());
        addView(inputBar);
    }

    /**
     * Both setters forward to inputBar, so call them only after inflation has finished. Before
     * that, and for a view built with the one-argument constructor without inflation, inputBar is
     * still null.
     */
    public void setUiController(BrowserController controller) {
        inputBar.setUiController(controller);
    }

    public void setAddTopSiteCallback(HomeTopSiteAddActivity.AddTopSiteCallback callback) {
        inputBar.setAddTopSiteCallback(callback);
    }
}
