/*
 * Builds the exit prompt in code: two checkboxes stacked above a row holding Cancel, then Exit.
 * The dialog has no behavior of its own. The caller attaches all four click handlers through
 * setListeners, keeps the chosen values in firstOption and secondOption, and calls update to copy
 * a value into its checkbox.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * Asks before leaving the browser: two options (clear data on exit, don't ask again) and the exit
 * and cancel buttons. update(row) shows an option's current value.
 */
public final class ExitDialog extends Dialog {
    public boolean firstOption;
    public boolean secondOption;
    /**
     * Index 0 is the clear-data option and index 1 the don't-ask option; update uses the same
     * indices.
     */
    final CheckBox[] options = new CheckBox[2];
    final TextView exitButton;
    final TextView cancelButton;

    public ExitDialog(Context context) {
        super(context);
        setTitle(R.string.exit_dialog_title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 16, 32, 16);
        options[0] = new CheckBox(context);
        options[0].setText(R.string.exit_dialog_clear_data);
        options[1] = new CheckBox(context);
        options[1].setText(R.string.exit_dialog_no_ask);
        layout.addView(options[0]);
        layout.addView(options[1]);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new TextView(context);
        cancelButton.setText(R.string.exit_dialog_cancel);
        exitButton = new TextView(context);
        exitButton.setText(R.string.exit_dialog_exit);
        cancelButton.setPadding(32, 32, 32, 32);
        exitButton.setPadding(32, 32, 32, 32);
        buttons.addView(cancelButton);
        buttons.addView(exitButton);
        layout.addView(buttons);
        setContentView(layout);
    }

    /**
     * Each listener replaces any earlier one on its view, and passing null removes the handler.
     */
    public void setListeners(View.OnClickListener exit, View.OnClickListener cancel,
                             View.OnClickListener first, View.OnClickListener second) {
        exitButton.setOnClickListener(exit);
        cancelButton.setOnClickListener(cancel);
        options[0].setOnClickListener(first);
        options[1].setOnClickListener(second);
    }

    /**
     * Only rows 0 and 1 exist, and any other row throws ArrayIndexOutOfBoundsException. Row 1, for
     * example, is checked exactly when secondOption is true.
     */
    public void update(int row) {
        options[row].setChecked(row == 0 ? firstOption : secondOption);
    }
}
