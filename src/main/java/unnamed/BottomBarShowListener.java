/*
 * Brackets the bottom bar's show animation. At the start it records the current page's scaled
 * content height and prepares the bar. At the end it settles the bar at offset 0, lowers the
 * animating flag and may scroll the page to the recorded value.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.webkit.WebView;

final class BottomBarShowListener extends AnimatorListenerAdapter {
    final ScreenInfo screen;
    /**
     * Zero until a start that has a WebView records a value; it isn't reset between runs, so a
     * later start with no WebView keeps the old value.
     */
    float contentOffset;

    BottomBarShowListener(ScreenInfo screenInfo) {
        this.screen = screenInfo;
        this.contentOffset = 0.0f;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        if (this.screen.currentTab != null) {
            WebView webView = this.screen.currentTab.getWebView();
            if (webView != null) {
                // Content height times zoom. For example, 2000 at scale 1.5 gives 3000. It stays 0
                // with no tab or WebView, and 0 means nothing is recorded.
                float contentHeight = webView.getContentHeight();
                this.contentOffset = webView.getScale() * contentHeight;
            }
        }
        ScreenInfo.prepareBottomBar(this.screen);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Offset 0 is fully shown, whatever frame the animation stopped on.
        this.screen.setBottomOffset(0);
        this.screen.bottomAnimating = false;
        // Scrolls to the recorded value only when restoreScroll is set, something was recorded,
        // and the tab still has a WebView.
        if (this.screen.restoreScroll && this.contentOffset != 0.0f && this.screen.currentTab != null && this.screen.currentTab.getWebView() != null) {
            this.screen.currentTab.getWebView().scrollTo(0, (int) this.contentOffset);
        }
    }
}
