/*
 * Shows two text fields and a button. The button passes both field texts to the static callback
 * and closes the screen. The callback is static, so it must be set before the button is tapped,
 * and it stays set after the screen closes.
 */
package com.selvivo.browser.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

/**
 * Adds a site to the home tiles: title and address (extra "url" fills it in), handed to the
 * callback the address bar set.
 */
public class HomeTopSiteAddActivity extends ThemeBaseActivity implements View.OnClickListener {
    public interface AddTopSiteCallback {
        void onAddTopSite(String title, String url);
    }

    public static AddTopSiteCallback callback;
    private EditText titleEdit;
    private EditText urlEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        titleEdit = new EditText(this);
        urlEdit = new EditText(this);
        // An absent extra leaves the field empty.
        urlEdit.setText(getIntent().getStringExtra("url"));
        Button add = new Button(this);
        add.setText(R.string.top_site_add);
        add.setOnClickListener(this);
        content.addView(titleEdit);
        content.addView(urlEdit);
        content.addView(add);
        setTitledContent(R.string.top_site_add, content);
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the input is dropped and the screen still closes.
        if (callback != null) {
            callback.onAddTopSite(titleEdit.getText().toString(), urlEdit.getText().toString());
        }
        finish();
    }
}
