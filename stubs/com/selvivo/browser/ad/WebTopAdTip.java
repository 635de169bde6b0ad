package com.selvivo.browser.ad;

import android.animation.Animator;
import android.content.Context;

// Stand-in for the ad SDK's tip under the address bar: no animator and nothing to show unless a
// test gives them.
public class WebTopAdTip {
    public final Context context;
    public Animator showAnimator;
    public int displayCount;
    public boolean hidden = true;

    public WebTopAdTip(Context context) {
        this.context = context;
    }

    public void hide() {
        hidden = true;
    }
}
