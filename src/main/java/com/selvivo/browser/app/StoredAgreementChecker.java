/*
 * Implements AgreementChecker with the same PrivacyStatus check as
 * PrivacyAgreementCallback.isAgreed, using the application context.
 */
package com.selvivo.browser.app;

import unnamed.AgreementChecker;
import unnamed.PrivacyStatus;

/**
 * Reports the stored privacy agreement, read fresh on each call.
 */
final class StoredAgreementChecker implements AgreementChecker {
    @Override
    public final boolean isAgreed() {
        return PrivacyStatus.isAgreed(SuperBrowserApplication.appContext);
    }
}
