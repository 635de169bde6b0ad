/*
 * On every frame, sets OptionMenuView's vertical offset from the animator's value, converting dp
 * to pixels with DensityUtils. The animator must produce Float values, or the cast fails.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.animation.ValueAnimator;

import unnamed.DensityUtils;

final class MenuShowAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final OptionMenuView menuView;

    MenuShowAnimationListener(OptionMenuView view) {
        this.menuView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Slides from 120 dp to 0 as the animated value goes from 0 to 1; at 0.5 it sits at 60 dp.
        this.menuView.setTranslationY(DensityUtils.dp2px(this.menuView.context, 120.0f - (120.0f * ((Float) animation.getAnimatedValue()).floatValue())));
    }
}
