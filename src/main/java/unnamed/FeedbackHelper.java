/*
 * Opens a mail app with an empty mailto: address and a subject made of the app name plus feedback.
 * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and a device with no mail app is
 * ignored without notice.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selvivo.browser.R;

/**
 * Feedback goes out as an e-mail from the user's mail app.
 */
public final class FeedbackHelper {
    public static void openFeedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " feedback");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
