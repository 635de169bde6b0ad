/*
 * Moves the top bar on each frame of the hide animation by writing a pixel offset to the shared
 * ScreenInfo.
 */
package unnamed;

import android.animation.ValueAnimator;

final class TopBarHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScreenInfo screen;

    TopBarHideUpdateListener(ScreenInfo screenInfo) {
        this.screen = screenInfo;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.screen.topAnimating = true;
        // With a 120 px bar, a value of 1 gives -120 (fully hidden) and 0 gives 0 (fully shown).
        float height = this.screen.getTopBarHeight();
        // Same mapping as the other top bar animation. The animator's value range decides the
        // direction.
        this.screen.setTopOffset((int) (((Float) valueAnimator.getAnimatedValue()) * (0.0f - height)));
    }
}
