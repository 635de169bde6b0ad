/*
 * Two buttons share one click handler, which runs the matching BrowserDataManager clear and then
 * shows a short "done" toast. There is no confirmation, so one tap clears.
 */
package com.selvivo.browser.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import unnamed.BrowserDataManager;
import unnamed.DensityUtils;

/**
 * Clears the history, or the web data (cookies, cache, form data), through BrowserDataManager.
 */
public class BrowserDataClearActivity extends ThemeBaseActivity implements View.OnClickListener {
    /**
     * Kept as a field so onClick can tell the buttons apart by identity; the web button needs no
     * field.
     */
    private Button historyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        historyButton = new Button(this);
        historyButton.setText(R.string.clear_data_history);
        historyButton.setOnClickListener(this);
        content.addView(historyButton);
        Button webButton = new Button(this);
        webButton.setText(R.string.clear_data_web);
        webButton.setOnClickListener(this);
        content.addView(webButton);
        setTitledContent(R.string.settings_clear_data, content);
    }

    @Override
    public void onClick(View v) {
        if (v == historyButton) {
            BrowserDataManager.getInstance().clearHistory();
        } else {
            // Anything other than historyButton lands here; only the two buttons use this
            // listener, so that means the web button.
            BrowserDataManager.getInstance().clearWebData();
        }
        DensityUtils.showToast(appContext, getString(R.string.clear_data_done), Toast.LENGTH_SHORT);
    }
}
