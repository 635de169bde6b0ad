/*
 * Builds, in code, a plain vertical dialog with a title, a message, a set-default button and a
 * cancel button, both buttons going to one click handler. Callers set the title, message and
 * source before showing it. Each showing raises a stored prompt count that DefaultBrowserPrompter
 * reads to stop prompting. The set-default button launches SettingsActivity with extras naming
 * where the request came from.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.settings.SettingsActivity;

/**
 * Asks the user to make this the default browser; agreeing opens the settings screen's
 * set-default flow, tagged with the menu toggle that showed the dialog (3 speed, 4 fullscreen,
 * 8 no image).
 */
public class DefaultBrowserDialog extends Dialog implements View.OnClickListener {
    public DefaultBrowserPrompter prompter;
    private final Activity activity;
    private final TextView titleView;
    private final TextView messageView;
    private final Button okButton;
    /**
     * Defaults to 0, which onClick maps to the no-image tag, like any value other than 3 or 4.
     */
    private int source;

    public DefaultBrowserDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // These paddings are raw pixels, not dp.
        root.setPadding(40, 40, 40, 20);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        messageView = new TextView(activity);
        okButton = new Button(activity);
        okButton.setText(R.string.settings_set_default);
        okButton.setOnClickListener(this);
        Button cancelButton = new Button(activity);
        cancelButton.setText(R.string.common_cancel);
        cancelButton.setOnClickListener(this);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(okButton);
        root.addView(cancelButton);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setSource(int source) {
        this.source = source;
    }

    /** Each showing counts towards the prompter's limit. */
    @Override
    public void show() {
        super.show();
        AppSettings settings = AppSettings.getInstance(activity);
        // Updates both the AppSettings field and the stored preference, so readers of either one
        // see the new count.
        settings.defaultBrowserPromptCount++;
        PrefsUtils.putInt(settings.context, "sp_key_default_browser_prompt_count", settings.defaultBrowserPromptCount);
    }

    @Override
    public void onClick(View v) {
        // Either button closes the dialog; only the set-default button then opens settings.
        dismiss();
        if (v == okButton) {
            activity.startActivity(new Intent(activity, SettingsActivity.class)
                    .putExtra("from_source", "option_menu_guide_set_default_guide")
                    .putExtra("key_from_source", source == 3 ? "from_speed" : source == 4 ? "from_fullscreen" : "from_no_image"));
        }
    }
}
