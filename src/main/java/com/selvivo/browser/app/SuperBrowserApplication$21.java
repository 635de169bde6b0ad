package com.selvivo.browser.app;

import unnamed.AgreementChecker;
import unnamed.PrivacyStatus;

/**
 * Reports the stored privacy agreement, read fresh on each call.
 */
final class SuperBrowserApplication$21 implements AgreementChecker {
    final SuperBrowserApplication outer$0;

    SuperBrowserApplication$21(SuperBrowserApplication application) {
        outer$0 = application;
    }

    @Override
    public final boolean isAgreed() {
        return PrivacyStatus.isAgreed(SuperBrowserApplication.appContext);
    }
}
