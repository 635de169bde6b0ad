/*
 * Builds its guide panel in code: a white column holding the android:text attribute as black text
 * and the two buttons, pinned to the bottom of the frame. Both buttons share one click handler,
 * which tells the listener whether the tapped one was the OK button. Nothing is reported until
 * setOnDefaultBrowserClick has been called.
 */
package com.selvivo.browser.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * Guide shown over the system's browser chooser: its text (android:text) says what to pick;
 * "Got it" reports a positive choice, "Not now" a negative one.
 */
public class DefaultBrowserView extends FrameLayout implements View.OnClickListener {
    public interface OnDefaultBrowserClickListener {
        void onBrowserChoice(boolean positive);
    }

    public Context context;
    public View contentLayout;
    private final Button okButton;
    private OnDefaultBrowserClickListener listener;

    public DefaultBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(40, 40, 40, 40);
        TextView guide = new TextView(context);
        guide.setTextColor(Color.BLACK);
        // Reads android:text from the XML attributes; if the attribute is absent, getText returns
        // null and the guide shows no text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        guide.setText(a.getText(0));
        // Recycled right after reading, as a TypedArray must not be used once recycled.
        a.recycle();
        content.addView(guide);
        okButton = new Button(context);
        okButton.setText(R.string.set_default_guide_ok);
        okButton.setOnClickListener(this);
        content.addView(okButton);
        Button cancelButton = new Button(context);
        cancelButton.setText(R.string.set_default_guide_cancel);
        cancelButton.setOnClickListener(this);
        content.addView(cancelButton);
        // MATCH_PARENT width with bottom gravity keeps the panel along the bottom edge, while the
        // rest of the frame stays empty.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        contentLayout = content;
    }

    public void setFromSource(int fromSource) {
    }

    public void setOnDefaultBrowserClick(OnDefaultBrowserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Any button other than okButton, which here means the cancel button, counts as a
            // negative choice.
            listener.onBrowserChoice(v == okButton);
        }
    }
}
