package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ScreenInfo$32 extends AnimatorListenerAdapter {
    final ScreenInfo this$0;

    ScreenInfo$32(ScreenInfo screenInfo) {
        this.this$0 = screenInfo;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Snaps fully hidden so the truncated last frame can't leave a gap.
        this.this$0.setBottomOffset(-this.this$0.getBottomBarHeight());
        this.this$0.bottomAnimating = false;
    }
}
