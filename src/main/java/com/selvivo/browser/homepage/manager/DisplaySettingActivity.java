/*
 * Shows one switch per home-feed section, starting from the current AppSettings values. Each
 * change updates the matching AppSettings field and writes the same value to preferences under
 * that section's key, so the in-memory setting and the stored one stay equal.
 */
package com.selvivo.browser.homepage.manager;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import unnamed.AppSettings;
import unnamed.PrefsUtils;

/**
 * Which parts the home news feed shows: tweets, most visited sites, cricket and what's hot.
 */
public class DisplaySettingActivity extends ThemeBaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * LABELS, KEYS and the values array in onCreate run in parallel: index i means the same
     * section in all three, and onCheckedChanged maps i to its field in the same order.
     */
    private static final int[] LABELS = {R.string.home_twitter, R.string.home_most_visit, R.string.home_cricket, R.string.home_whats_hot};
    private static final String[] KEYS = {"sp_key_home_twitter_enabled", "sp_key_home_most_visit_enabled",
            "sp_key_home_cricket_enabled", "sp_key_home_whats_hot_enabled"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings settings = AppSettings.getInstance(appContext);
        boolean[] values = {settings.twitterEnabled, settings.mostVisitEnabled, settings.cricketEnabled, settings.whatsHotEnabled};
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < KEYS.length; i++) {
            Switch row = new Switch(this);
            row.setText(LABELS[i]);
            // The tag carries the index back to onCheckedChanged.
            row.setTag(i);
            // Set before the listener is attached, so setting the initial state writes nothing.
            row.setChecked(values[i]);
            row.setOnCheckedChangeListener(this);
            content.addView(row);
        }
        setTitledContent(R.string.settings_home_content_display, content);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppSettings settings = AppSettings.getInstance(appContext);
        int index = (Integer) button.getTag();
        if (index == 0) {
            settings.twitterEnabled = isChecked;
        } else if (index == 1) {
            settings.mostVisitEnabled = isChecked;
        } else if (index == 2) {
            settings.cricketEnabled = isChecked;
        } else {
            // Index 3, the last switch.
            settings.whatsHotEnabled = isChecked;
        }
        PrefsUtils.putBoolean(settings.context, KEYS[index], isChecked);
    }
}
