/*
 * Lets code in this package give an AddressPopupGuideView a listener tied to one ScreenInfo.
 */
package unnamed;

import com.selvivo.browser.widgets.AddressPopupGuideView;

/**
 * Implements no listener methods of its own. It only holds the ScreenInfo.
 */
final class AddressGuideListener implements AddressPopupGuideView.GuideListener {
    final ScreenInfo screen;

    AddressGuideListener(ScreenInfo screenInfo) {
        this.screen = screenInfo;
    }
}
