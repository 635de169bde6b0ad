/*
 * Builds and shows an AlertDialog whose buttons report to the static callback. The callback must
 * be set before show, because every path calls it. Agree and cancel both clear the showing state
 * and finish the activity; the policy button does neither.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.selvivo.browser.R;

/**
 * The privacy agreement dialog. What agreeing, the policy link and the dialog state do is the
 * application's callback; statsListener takes its stats events.
 */
public final class PrivacyAgreement {
    public static Callback callback;
    public static PrivacyStatsListener statsListener;

    /**
     * Shows the agreement over the activity. Agreeing or leaving it finishes the activity; the policy
     * link leaves it open.
     */
    public static AlertDialog show(final Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_agreement_title)
                .setMessage(R.string.privacy_agreement_message)
                .setPositiveButton(R.string.privacy_agreement_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The showing state is cleared before onAgreed runs and before the
                        // activity finishes.
                        callback.setShowing(false);
                        callback.onAgreed();
                        activity.finish();
                    }
                })
                .setNeutralButton(R.string.privacy_agreement_policy, null)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        // Reached by the back key or an outside tap. The agree button dismisses
                        // rather than cancels, so this never runs after agreeing.
                        callback.setShowing(false);
                        activity.finish();
                    }
                })
                .create();
        dialog.show();
        // Buttons exist only after show, and the neutral button was built with a null listener.
        // Putting a view click listener on it replaces the dialog's own dismissing handler, which
        // keeps the dialog open while the policy page opens.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.openPrivacyPolicy();
            }
        });
        // Set only after show, so the state turns true once the dialog is on screen.
        callback.setShowing(true);
        return dialog;
    }

    public interface Callback {
        void openPrivacyPolicy();

        void onAgreed();

        void onEnter();

        boolean isAgreed();

        void setShowing(boolean isShow);
    }
}
