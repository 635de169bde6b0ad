/*
 * Shows one switch under a title bar, with its starting state read from AppSettings. Each toggle
 * writes the new value straight back through setAdBlockEnabled, with no separate save step.
 */
package com.selvivo.browser.adblock;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import unnamed.AppSettings;

/**
 * Turns ad blocking on or off; the main screen refreshes or clears the hosts file on its next start.
 */
public class AdBlockSettingActivity extends ThemeBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Switch row = new Switch(this);
        row.setText(R.string.adblock_enabled);
        // ThemeBaseActivity.onCreate sets appContext, so super.onCreate must run before this read.
        row.setChecked(AppSettings.getInstance(appContext).adBlockEnabled);
        row.setOnCheckedChangeListener(this);
        // setTitledContent calls setContentView, so the switch is placed in the titled layout's
        // content area.
        setTitledContent(R.string.settings_adblock, row);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppSettings.getInstance(appContext).setAdBlockEnabled(isChecked);
    }
}
