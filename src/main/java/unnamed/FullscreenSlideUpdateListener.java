/*
 * Drives the full-screen slide from a float animator running from 0 to 1. The bottom bar always
 * slides down out of view, and the top bar also slides up when animateTop is set, starting from
 * wherever it sat.
 */
package unnamed;

import android.animation.ValueAnimator;

final class FullscreenSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScreenInfo screen;
    final boolean animateTop;
    final float startY;

    FullscreenSlideUpdateListener(ScreenInfo screenInfo, boolean animateTop, float startY) {
        this.screen = screenInfo;
        this.animateTop = animateTop;
        this.startY = startY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = ((Float) valueAnimator.getAnimatedValue());
        if (this.animateTop) {
            // Moves from startY at 0 to -slideDistance at 1. For example, startY -20, distance 100
            // and value 0.5 give -60. The bottom bar goes down by its own height times value.
            this.screen.topBar.setTranslationY(this.startY + (-ScreenInfo.slideDistance - this.startY) * value);
        }
        // For example, a height of 120 and a value of 0.5 give 60, halfway down.
        this.screen.bottomBar.setTranslationY(this.screen.bottomBar.getHeight() * value);
    }
}
