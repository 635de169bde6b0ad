package com.selvivo.browser.settings;

import android.os.Bundle;
import android.widget.SeekBar;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import unnamed.AppSettings;
import unnamed.PrefsUtils;

/**
 * Sets the screen brightness night mode uses, in percent (AppSettings.nightModeBrightness).
 */
public class AdjustNightModeBrightnessActivity extends ThemeBaseActivity implements SeekBar.OnSeekBarChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setProgress(AppSettings.getInstance(appContext).nightModeBrightness);
        seekBar.setOnSeekBarChangeListener(this);
        setTitledContent(R.string.settings_night_mode_brightness, seekBar);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppSettings settings = AppSettings.getInstance(appContext);
        settings.nightModeBrightness = progress;
        PrefsUtils.putInt(settings.context, "sp_key_night_mode_brightness", progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
