package unnamed;

import com.selvivo.browser.widgets.AddressPopupGuideView;

/**
 * Implements no listener methods of its own. It only holds the ScreenInfo.
 */
final class ScreenInfo$41 implements AddressPopupGuideView.GuideListener {
    final ScreenInfo this$0;

    ScreenInfo$41(ScreenInfo screenInfo) {
        this.this$0 = screenInfo;
    }
}
