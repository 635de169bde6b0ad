package unnamed;

import android.animation.ValueAnimator;

final class ScreenInfo$43 implements ValueAnimator.AnimatorUpdateListener {
    final ScreenInfo this$0;
    final boolean animateTop;
    final float startY;

    ScreenInfo$43(ScreenInfo screenInfo, boolean animateTop, float startY) {
        this.this$0 = screenInfo;
        this.animateTop = animateTop;
        this.startY = startY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = ((Float) valueAnimator.getAnimatedValue());
        if (this.animateTop) {
            // Moves from startY at 0 to -slideDistance at 1. For example, startY -20, distance 100
            // and value 0.5 give -60. The bottom bar goes down by its own height times value.
            this.this$0.topBar.setTranslationY(this.startY + (-ScreenInfo.slideDistance - this.startY) * value);
        }
        this.this$0.bottomBar.setTranslationY(this.this$0.bottomBar.getHeight() * value);
    }
}
