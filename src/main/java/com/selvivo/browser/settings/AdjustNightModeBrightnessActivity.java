/*
 * A single seek bar from 0 to 100 that starts at the stored value; every change is saved at once
 * through setNightModeBrightness, with no confirm step.
 */
package com.selvivo.browser.settings;

import android.os.Bundle;
import android.widget.SeekBar;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import unnamed.AppSettings;

/**
 * Sets the screen brightness night mode uses, in percent (AppSettings.nightModeBrightness).
 */
public class AdjustNightModeBrightnessActivity extends ThemeBaseActivity implements SeekBar.OnSeekBarChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        // Set before the listener is attached, so the initial value isn't written back.
        seekBar.setProgress(AppSettings.getInstance(appContext).nightModeBrightness);
        seekBar.setOnSeekBarChangeListener(this);
        setTitledContent(R.string.settings_night_mode_brightness, seekBar);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Called for each step while dragging, and for programmatic changes too, since fromUser
        // isn't checked.
        AppSettings.getInstance(appContext).setNightModeBrightness(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
