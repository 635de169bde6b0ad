/*
 * Moves the top bar on each frame of the show animation, writing the offset that the show end
 * listener later snaps to zero.
 */
package unnamed;

import android.animation.ValueAnimator;

final class TopBarShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScreenInfo screen;

    TopBarShowUpdateListener(ScreenInfo screenInfo) {
        this.screen = screenInfo;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Stays true until an end listener clears it.
        this.screen.topAnimating = true;
        float height = this.screen.getTopBarHeight();
        // The offset is value times minus the bar height. For example, 0.5 with a 120 px bar gives
        // -60. The cast truncates toward zero.
        this.screen.setTopOffset((int) (((Float) valueAnimator.getAnimatedValue()) * (0.0f - height)));
    }
}
