package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ScreenInfo$28 extends AnimatorListenerAdapter {
    final ScreenInfo this$0;

    ScreenInfo$28(ScreenInfo screenInfo) {
        this.this$0 = screenInfo;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Snaps fully hidden at minus the bar height, so the truncating cast in updates can't
        // leave the bar off by a pixel. The ad tip hides with it.
        this.this$0.setTopOffset(-this.this$0.getTopBarHeight());
        this.this$0.topAnimating = false;
        if (this.this$0.adTip != null) {
            this.this$0.adTip.hide();
        }
    }
}
