package unnamed;

import android.animation.ValueAnimator;

final class ScreenInfo$25 implements ValueAnimator.AnimatorUpdateListener {
    final ScreenInfo this$0;

    ScreenInfo$25(ScreenInfo screenInfo) {
        this.this$0 = screenInfo;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.this$0.topAnimating = true;
        ScreenInfo screenInfo = this.this$0;
        float height = this.this$0.getTopBarHeight();
        // The offset is value times minus the bar height. For example, 0.5 with a 120 px bar gives
        // -60. The cast truncates toward zero.
        screenInfo.setTopOffset((int) (((Float) valueAnimator.getAnimatedValue()) * (0.0f - height)));
    }
}
