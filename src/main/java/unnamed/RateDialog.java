/*
 * Builds a plain white dialog in code with a message and a single rate button. create picks the
 * message by whether the user already rated. The button closes the dialog, records the rating and
 * opens the app's own store page.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * Asks for a store rating; rating opens the store page for a result with the given request code
 * and remembers that the user rated.
 */
public final class RateDialog extends Dialog {
    private RateDialog(Activity activity) {
        super(activity);
    }

    public static RateDialog create(final Activity activity, final int requestCode, boolean rated) {
        final RateDialog dialog = new RateDialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(40, 40, 40, 20);
        TextView message = new TextView(activity);
        message.setTextColor(Color.BLACK);
        message.setText(rated ? R.string.rate_already : R.string.rate_message);
        Button rate = new Button(activity);
        rate.setText(R.string.settings_rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DensityUtils.dismissDialog(dialog);
                // The rated flag is written before the store is opened, so it stays set even when
                // no app can take the market link and the launch fails.
                AppSettings.getInstance(activity).setRated(true);
                try {
                    // The store screen's result returns to the activity under the caller's
                    // requestCode.
                    activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
                } catch (Exception e) {
                }
            }
        });
        root.addView(message);
        root.addView(rate);
        dialog.setContentView(root);
        return dialog;
    }
}
