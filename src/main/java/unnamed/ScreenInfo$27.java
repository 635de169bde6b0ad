package unnamed;

import android.animation.ValueAnimator;

final class ScreenInfo$27 implements ValueAnimator.AnimatorUpdateListener {
    final ScreenInfo this$0;

    ScreenInfo$27(ScreenInfo screenInfo) {
        this.this$0 = screenInfo;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.this$0.topAnimating = true;
        ScreenInfo screenInfo = this.this$0;
        float height = this.this$0.getTopBarHeight();
        // Same mapping as the other top bar animation. The animator's value range decides the
        // direction.
        screenInfo.setTopOffset((int) (((Float) valueAnimator.getAnimatedValue()) * (0.0f - height)));
    }
}
