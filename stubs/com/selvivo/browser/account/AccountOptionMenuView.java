// Stand-in for the account SDK's menu header: never signed in, so it shows the sign-in prompt.
package com.selvivo.browser.account;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

public class AccountOptionMenuView extends LinearLayout {
    public Context context;
    public TextView titleView;
    public TextView subtitleView;

    public AccountOptionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        setPadding(32, 24, 32, 24);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        addView(titleView);
        addView(subtitleView);
    }

    public void updateTitle() {
        titleView.setText(R.string.account_title);
    }

    public void updateSubtitle() {
        subtitleView.setText(R.string.account_subtitle);
    }

    public void setBackground(int color) {
        setBackgroundColor(color);
    }
}
