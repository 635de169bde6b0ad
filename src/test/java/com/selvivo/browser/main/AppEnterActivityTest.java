/*
 * Checks the entry screen's privacy gate. Without agreement a dialog is shown and nothing starts;
 * agreeing records consent and opens the main screen; cancelling finishes the screen with no
 * consent. The second test shows that the boolean pref in user_sdk_file is enough on its own to
 * skip the dialog.
 */
package com.selvivo.browser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrivacyConfig;
import unnamed.PrivacyStatus;
import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class AppEnterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() {
        // Removes the returned intent from the app's queue, so each call sees the next start.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void notAgreedShowsAgreementAndAgreeingStoresFlagAndOpensMainScreen() {
        AppEnterActivity activity = Robolectric.buildActivity(AppEnterActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing may start before the user answers.
        assertNull(nextStarted());

        // The policy link opens the policy page and leaves the agreement up.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent policy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse(PrivacyConfig.getInstance(app).getPrivacyUrl()), policy.getData());
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work that the click posted to the main thread run before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(PrivacyStatus.isAgreed(app));
        // Agreeing writes the same pref that the second test sets to skip the dialog.
        assertTrue(SpUtils.getBoolean(app, "user_sdk_file", "sp.key.user.enable", false));
        Intent main = nextStarted();
        assertEquals(SuperBrowserActivity.class.getName(), main.getComponent().getClassName());
        // The entry screen closes itself after handing over to the main screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreedGoesStraightToMainScreen() {
        SpUtils.putBoolean(app, "user_sdk_file", "sp.key.user.enable", true);
        AppEnterActivity activity = Robolectric.buildActivity(AppEnterActivity.class).setup().get();
        // A null latest dialog proves that no dialog at all was built during setup.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(SuperBrowserActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheAgreementClosesWithoutAgreeing() {
        AppEnterActivity activity = Robolectric.buildActivity(AppEnterActivity.class).setup().get();
        // Cancelling, as a back press would, counts as leaving and not as agreeing.
        ShadowAlertDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertFalse(PrivacyStatus.isAgreed(app));
        assertNull(nextStarted());
        assertTrue(activity.isFinishing());
    }
}
