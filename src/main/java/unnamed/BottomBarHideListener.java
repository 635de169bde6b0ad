/*
 * Ends the bottom bar's hide animation: it puts the bar at minus its full height and lowers the
 * animating flag so other code sees the bar at rest.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class BottomBarHideListener extends AnimatorListenerAdapter {
    final ScreenInfo screen;

    BottomBarHideListener(ScreenInfo screenInfo) {
        this.screen = screenInfo;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Snaps fully hidden so the truncated last frame can't leave a gap.
        this.screen.setBottomOffset(-this.screen.getBottomBarHeight());
        this.screen.bottomAnimating = false;
    }
}
