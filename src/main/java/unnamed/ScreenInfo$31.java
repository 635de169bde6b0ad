package unnamed;

import android.animation.ValueAnimator;

final class ScreenInfo$31 implements ValueAnimator.AnimatorUpdateListener {
    final ScreenInfo this$0;

    ScreenInfo$31(ScreenInfo screenInfo) {
        this.this$0 = screenInfo;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.this$0.bottomAnimating = true;
        ScreenInfo screenInfo = this.this$0;
        float height = this.this$0.getBottomBarHeight();
        // Same mapping as the other bottom bar animation. The animator's values set the direction.
        screenInfo.setBottomOffset((int) (((Float) valueAnimator.getAnimatedValue()) * (0.0f - height)));
    }
}
