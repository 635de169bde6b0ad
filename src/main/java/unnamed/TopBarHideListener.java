/*
 * Ends a top bar hide animation on the shared ScreenInfo, which the frame-by-frame update listener
 * also writes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class TopBarHideListener extends AnimatorListenerAdapter {
    final ScreenInfo screen;

    TopBarHideListener(ScreenInfo screenInfo) {
        this.screen = screenInfo;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Snaps fully hidden at minus the bar height, so the truncating cast in updates can't
        // leave the bar off by a pixel. The ad tip hides with it.
        this.screen.setTopOffset(-this.screen.getTopBarHeight());
        // Set true by the update listener on every frame. Clearing it here marks the animation as
        // over, even a cancelled one, since Animator calls onAnimationEnd after a cancel.
        this.screen.topAnimating = false;
        if (this.screen.adTip != null) {
            this.screen.adTip.hide();
        }
    }
}
