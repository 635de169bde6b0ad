/*
 * On every frame, sets OptionMenuView's vertical offset from the animator's value, converting dp
 * to pixels with DensityUtils. The animator must produce Float values, or the cast fails.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.animation.ValueAnimator;

import unnamed.DensityUtils;

final class MenuHideAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final OptionMenuView menuView;

    MenuHideAnimationListener(OptionMenuView view) {
        this.menuView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Slides from 950/3, about 316.7 dp, to 0 as the value goes from 0 to 1; at 0.4 it sits at
        // 190 dp.
        this.menuView.setTranslationY(DensityUtils.dp2px(this.menuView.context, ((950.0f * (1.0f - ((Float) animation.getAnimatedValue()).floatValue())) / 3.0f)));
    }
}
