package unnamed;

import android.animation.ValueAnimator;

final class ScreenInfo$29 implements ValueAnimator.AnimatorUpdateListener {
    final ScreenInfo this$0;

    ScreenInfo$29(ScreenInfo screenInfo) {
        this.this$0 = screenInfo;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.this$0.bottomAnimating = true;
        ScreenInfo screenInfo = this.this$0;
        float height = this.this$0.getBottomBarHeight();
        // Bottom bar offset is value times minus its height. For example, 0.25 with a 200 px bar
        // gives -50.
        screenInfo.setBottomOffset((int) (((Float) valueAnimator.getAnimatedValue()) * (0.0f - height)));
    }
}
