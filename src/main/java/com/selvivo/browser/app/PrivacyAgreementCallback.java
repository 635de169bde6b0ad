/*
 * Handles the privacy agreement flow for the application. It opens the policy page in an external
 * browser, records consent and starts the main screen, opens the entry screen, and reads or sets
 * the dialog state. All work goes through the application object passed in or the static
 * appContext. Every start sets NEW_TASK, since no Activity context is involved.
 */
package com.selvivo.browser.app;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.libscene.userscene.SceneService;
import com.selvivo.browser.main.AppEnterActivity;
import com.selvivo.browser.main.SuperBrowserActivity;

import unnamed.BrowserFinder;
import unnamed.PrivacyAgreement;
import unnamed.PrivacyConfig;
import unnamed.PrivacyDialogState;
import unnamed.PrivacyStatus;

final class PrivacyAgreementCallback implements PrivacyAgreement.Callback {
    /**
     * The application whose context and overridden startActivity are used for the agreed and enter
     * launches.
     */
    final SuperBrowserApplication application;

    PrivacyAgreementCallback(SuperBrowserApplication application) {
        this.application = application;
    }

    /**
     * Picks the first browser BrowserFinder found: primary, then secondary, then fallback. If none
     * is found, the intent stays implicit.
     */
    @Override
    public final void openPrivacyPolicy() {
        // The policy url is read from PrivacyConfig on each call, so a changed config is picked up
        // the next time.
        String url = PrivacyConfig.getInstance(SuperBrowserApplication.appContext).getPolicyUrl();
        Context context = application.getApplicationContext();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        // find fills BrowserFinder's static primary, secondary and fallback fields, so it must run
        // before they are read below.
        BrowserFinder.find(context);
        try {
            if (BrowserFinder.primary != null) {
                intent.setClassName(BrowserFinder.primary.packageName, BrowserFinder.primary.name);
            } else if (BrowserFinder.secondary != null) {
                intent.setClassName(BrowserFinder.secondary.packageName, BrowserFinder.secondary.name);
            } else if (BrowserFinder.fallback != null) {
                intent.setClassName(BrowserFinder.fallback.packageName, BrowserFinder.fallback.name);
            }

            // If the chosen browser activity cannot be started, the catch retries with a plain
            // implicit intent for the same url.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The second attempt has its own catch, so when no activity can open the url, only the
            // stack trace is printed and nothing is thrown.
            try {
                Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fallbackIntent);
            } catch (Exception fallbackException) {
                fallbackException.printStackTrace();
            }
        }
    }

    /**
     * Order matters. Scene reporting is enabled, then the agreement is saved through the content
     * provider so other processes can read it. Then the user SDK config is applied, and only then
     * does the main screen open.
     */
    @Override
    public final void onAgreed() {
        SceneService.a(SuperBrowserApplication.appContext, true);
        ContentValues cv = new ContentValues();
        // The flag is written as a boolean into the user_sdk_file preferences by appending that
        // file name to the provider's put/boolean path.
        cv.put("sp.key.user.enable", true);
        String putBooleanUri = "content://com.superunit.browser.sharepref/put/boolean/";
        SuperBrowserApplication.appContext.getContentResolver()
                .update(Uri.parse(putBooleanUri + "user_sdk_file"), cv, null, null);
        SuperBrowserApplication.initAgreedUserSdk(application);

        Intent intent = new Intent(application.getApplicationContext(), SuperBrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK is required because this starts from the application context. The overridden
        // startActivity swallows any failure.
        application.startActivity(intent);
    }

    /**
     * Opens AppEnterActivity from the application context, so NEW_TASK is set.
     */
    @Override
    public final void onEnter() {
        Intent intent = new Intent(application.getApplicationContext(), AppEnterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    @Override
    public final boolean isAgreed() {
        // Read from PrivacyStatus each time, which is the same check StoredAgreementChecker makes.
        return PrivacyStatus.isAgreed(SuperBrowserApplication.appContext);
    }

    @Override
    public final void setShowing(boolean isShow) {
        // The dialog's showing state is stored through PrivacyDialogState with the application
        // context.
        PrivacyDialogState.setShowing(SuperBrowserApplication.appContext, isShow);
    }
}
