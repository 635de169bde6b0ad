/*
 * Builds its children in code: a weighted text column of title and summary, then the dot, then the
 * switch. It reads two attributes from the layout. The public methods pass straight to those
 * children, so the switch is the only holder of the checked state and callers set it with
 * setChecked.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row: title (android:title), summary, a new-version dot and, when
 * android:checkable="true", a switch. The row itself takes the clicks; the switch only shows the
 * state and reports real changes to its listener.
 */
public class SuperBrowserPreference extends LinearLayout {
    private final TextView titleView;
    private final TextView summaryView;
    private final View newTipView;
    private final Switch switchView;

    public SuperBrowserPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(32, 24, 32, 24);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(16);
        summaryView = new TextView(context);
        // Hidden until setSummary is called, so rows without a summary show only the title line.
        summaryView.setVisibility(GONE);
        texts.addView(titleView);
        texts.addView(summaryView);
        // Zero width with weight 1 lets the text column fill whatever space the dot and switch
        // leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        newTipView = new View(context);
        newTipView.setBackgroundColor(Color.RED);
        newTipView.setVisibility(GONE);
        addView(newTipView, new LayoutParams(16, 16));
        switchView = new Switch(context);
        // Not clickable or focusable, so taps and keyboard focus go to the row rather than to the
        // switch.
        switchView.setClickable(false);
        switchView.setFocusable(false);
        addView(switchView);
        // Each attribute is read with its own one-entry array, so index 0 always means the
        // attribute just asked for.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        titleView.setText(a.getText(0));
        // recycle() returns the TypedArray, so it must not be read after this line; the next
        // attribute gets a fresh one.
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checkable});
        // Defaults to false, so a row without android:checkable has no switch.
        switchView.setVisibility(a.getBoolean(0, false) ? VISIBLE : GONE);
        a.recycle();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // A CompoundButton listener also fires when setChecked changes the state from code, not
        // only on user action.
        switchView.setOnCheckedChangeListener(listener);
    }

    public void setSummary(CharSequence summary) {
        summaryView.setText(summary);
        // Any call shows the summary, even with empty text. Nothing in this class hides it again.
        summaryView.setVisibility(VISIBLE);
    }

    public CharSequence getSummary() {
        return summaryView.getText();
    }

    public void setNewTipVisible(boolean visible) {
        newTipView.setVisibility(visible ? VISIBLE : GONE);
    }
}
