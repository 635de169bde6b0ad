/*
 * Moves the bottom bar on every frame of the hide animation and marks it as animating until the
 * end listener clears the flag.
 */
package unnamed;

import android.animation.ValueAnimator;

final class BottomBarHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScreenInfo screen;

    BottomBarHideUpdateListener(ScreenInfo screenInfo) {
        this.screen = screenInfo;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.screen.bottomAnimating = true;
        // Example: value 1 with a 120 px bar gives -120, fully hidden; value 0 gives 0.
        float height = this.screen.getBottomBarHeight();
        // Same mapping as the other bottom bar animation. The animator's values set the direction.
        this.screen.setBottomOffset((int) (((Float) valueAnimator.getAnimatedValue()) * (0.0f - height)));
    }
}
