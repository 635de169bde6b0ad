/*
 * Moves the bottom bar on every frame of the show animation and marks it as animating; the
 * animator's values decide how far the bar travels.
 */
package unnamed;

import android.animation.ValueAnimator;

final class BottomBarShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScreenInfo screen;

    BottomBarShowUpdateListener(ScreenInfo screenInfo) {
        this.screen = screenInfo;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Raised on every frame; BottomBarShowListener lowers it when the animation ends.
        this.screen.bottomAnimating = true;
        float height = this.screen.getBottomBarHeight();
        // Bottom bar offset is value times minus its height. For example, 0.25 with a 200 px bar
        // gives -50.
        this.screen.setBottomOffset((int) (((Float) valueAnimator.getAnimatedValue()) * (0.0f - height)));
    }
}
