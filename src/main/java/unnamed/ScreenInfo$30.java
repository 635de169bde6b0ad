package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.webkit.WebView;

final class ScreenInfo$30 extends AnimatorListenerAdapter {
    final ScreenInfo this$0;
    float contentOffset;

    ScreenInfo$30(ScreenInfo screenInfo) {
        this.this$0 = screenInfo;
        this.contentOffset = 0.0f;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        if (this.this$0.currentTab != null) {
            WebView webView = this.this$0.currentTab.getWebView();
            if (webView != null) {
                // Content height times zoom. For example, 2000 at scale 1.5 gives 3000. It stays 0
                // with no tab or WebView, and 0 means nothing is recorded.
                float contentHeight = (float) (webView.getContentHeight());
                this.contentOffset = webView.getScale() * contentHeight;
            }
        }
        ScreenInfo.prepareBottomBar(this.this$0);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.this$0.setBottomOffset(0);
        this.this$0.bottomAnimating = false;
        // Scrolls to the recorded value only when restoreScroll is set, something was recorded,
        // and the tab still has a WebView.
        if (this.this$0.restoreScroll && this.contentOffset != 0.0f && this.this$0.currentTab != null && this.this$0.currentTab.getWebView() != null) {
            this.this$0.currentTab.getWebView().scrollTo(0, (int) this.contentOffset);
        }
    }
}
