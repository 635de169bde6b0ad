/*
 * A dialog built in code, with a message on top and a row of buttons below, shown either white on
 * dark gray or black on white. Buttons are appended in the order the setters are called, so
 * showInstallDialog's Install and then Cancel appear left to right. showInstallDialog builds the
 * light variant, links Install to the store page of the plugin, and shows the dialog through
 * DensityUtils.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * A two-button dialog (light or dark), also used to offer the Flash Player install.
 */
public class FlashInstallHelper extends Dialog {
    private final LinearLayout buttons;
    private final TextView message;

    public FlashInstallHelper(Context context, boolean darkTheme) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(darkTheme ? Color.DKGRAY : Color.WHITE);
        message = new TextView(context);
        message.setTextColor(darkTheme ? Color.WHITE : Color.BLACK);
        message.setPadding(40, 40, 40, 20);
        root.addView(message);
        buttons = new LinearLayout(context);
        root.addView(buttons);
        setContentView(root);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    /**
     * Positive and negative buttons differ only by call order. Neither one dismisses the dialog,
     * so their listeners must do that.
     */
    public void setPositiveButton(int textId, View.OnClickListener listener) {
        addButton(textId, listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        addButton(textId, listener);
    }

    /**
     * The button is built from the dialog's context, so it takes the dialog's theme.
     */
    private void addButton(int textId, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(textId);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    /** Offers Flash Player from the store. */
    public static void showInstallDialog(final Activity activity) {
        final FlashInstallHelper dialog = new FlashInstallHelper(activity, false);
        dialog.setMessage(activity.getString(R.string.flash_install_msg));
        dialog.setPositiveButton(R.string.common_install, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the store opens, so the dialog is not left behind it.
                DensityUtils.dismissDialog(dialog);
                try {
                    // A device with no handler for market: links throws here, and the exception is
                    // swallowed; the dialog is already closed by then.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adobe.flashplayer")));
                } catch (Exception e) {
                }
            }
        });
        dialog.setNegativeButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DensityUtils.dismissDialog(dialog);
            }
        });
        DensityUtils.showDialog(dialog);
    }
}
