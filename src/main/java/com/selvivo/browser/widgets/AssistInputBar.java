/*
 * Each button's label is also the text it inserts. onClick reads the label back from the button
 * and finds the focused EditText anywhere in the window. It then replaces that field's selection
 * with the label or, for "+", starts HomeTopSiteAddActivity with the field's text as "url". The
 * callback for that screen is handed over through a static field just before the start.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selvivo.browser.homepage.HomeTopSiteAddActivity;

import unnamed.BrowserController;

/**
 * Keys above the keyboard while typing an address: each inserts its text into the focused
 * field; "+" offers the typed address as a new home tile.
 */
public class AssistInputBar extends LinearLayout implements View.OnClickListener {
    private static final String[] KEYS = {"www.", ".", "/", ".com", "+"};
    public HomeTopSiteAddActivity.AddTopSiteCallback addTopSiteCallback;

    public AssistInputBar(Context context) {
        super(context);
        for (String key : KEYS) {
            Button button = new Button(context);
            button.setText(key);
            button.setAllCaps(false);
            // The buttons never take focus, so a tap leaves focus in the text field that onClick
            // looks up.
            button.setFocusable(false);
            button.setOnClickListener(this);
            // Width 0 with weight 1 gives the five keys equal shares of the row.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setUiController(BrowserController controller) {
    }

    public void setAddTopSiteCallback(HomeTopSiteAddActivity.AddTopSiteCallback callback) {
        this.addTopSiteCallback = callback;
    }

    @Override
    public void onClick(View v) {
        View focused = getRootView().findFocus();
        if (!(focused instanceof EditText)) {
            // With no text field focused, a tap does nothing.
            return;
        }
        EditText edit = (EditText) focused;
        String key = ((Button) v).getText().toString();
        if ("+".equals(key)) {
            // Set just before the start so the new screen picks up this bar's callback. It
            // replaces whatever callback was stored there before.
            HomeTopSiteAddActivity.callback = addTopSiteCallback;
            getContext().startActivity(new Intent(getContext(), HomeTopSiteAddActivity.class)
                    .putExtra("url", edit.getText().toString()));
        } else {
            edit.getText().replace(Math.max(edit.getSelectionStart(), 0), Math.max(edit.getSelectionEnd(), 0), key);
        }
    }
}
