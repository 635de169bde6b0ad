/*
 * Inflates view_title_bar into itself and keeps its title text view. The title comes from
 * android:text at inflation and can be changed later by resource id.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * A screen's top bar: back icon (id back_icon) and title (android:text).
 */
public class TitleBar extends LinearLayout {
    private TextView titleView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
        titleView = findViewById(R.id.title_bar_text);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // getText returns null when android:text is absent, which leaves the title empty.
        titleView.setText(a.getText(0));
        a.recycle();
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }
}
