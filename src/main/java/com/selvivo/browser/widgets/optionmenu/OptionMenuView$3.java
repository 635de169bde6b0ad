package com.selvivo.browser.widgets.optionmenu;

import android.animation.ValueAnimator;

import unnamed.DensityUtils;

public final class OptionMenuView$3 implements ValueAnimator.AnimatorUpdateListener {
    final OptionMenuView menuView;

    public OptionMenuView$3(OptionMenuView view) {
        this.menuView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Slides from 950/3, about 316.7 dp, to 0 as the value goes from 0 to 1; at 0.4 it sits at
        // 190 dp.
        this.menuView.setTranslationY(DensityUtils.dp2px(this.menuView.context, ((((float) 950) * (1.0f - ((Float) animation.getAnimatedValue()).floatValue())) / 3.0f)));
    }
}
