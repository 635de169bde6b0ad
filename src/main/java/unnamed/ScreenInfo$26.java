package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.selvivo.browser.ad.WebTopAdTip;

final class ScreenInfo$26 extends AnimatorListenerAdapter {
    final ScreenInfo this$0;

    ScreenInfo$26(ScreenInfo screenInfo) {
        this.this$0 = screenInfo;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Snaps the top bar fully shown. The ad tip reappears after 500 ms, but only if it has an
        // animator and displayCount is above zero.
        this.this$0.setTopOffset(0);
        this.this$0.topAnimating = false;
        if (this.this$0.adTip != null) {
            WebTopAdTip adTipView = this.this$0.adTip;
            if (adTipView.showAnimator != null && adTipView.displayCount > 0) {
                adTipView.hidden = false;
                adTipView.showAnimator.setStartDelay(500);
                adTipView.showAnimator.start();
            }
        }
    }
}
