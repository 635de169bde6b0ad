/*
 * Ends a top bar show animation on the shared ScreenInfo and may bring back the ad tip that the
 * hide animation's end listener hid.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.selvivo.browser.ad.WebTopAdTip;

final class TopBarShowListener extends AnimatorListenerAdapter {
    final ScreenInfo screen;

    TopBarShowListener(ScreenInfo screenInfo) {
        this.screen = screenInfo;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Snaps the top bar fully shown. The ad tip reappears after 500 ms, but only if it has an
        // animator and displayCount is above zero.
        this.screen.setTopOffset(0);
        this.screen.topAnimating = false;
        if (this.screen.adTip != null) {
            WebTopAdTip adTipView = this.screen.adTip;
            if (adTipView.showAnimator != null && adTipView.displayCount > 0) {
                // The hidden flag is cleared as soon as the delayed animation is started, which is
                // 500 ms before the tip begins to show.
                adTipView.hidden = false;
                adTipView.showAnimator.setStartDelay(500);
                adTipView.showAnimator.start();
            }
        }
    }
}
