/*
 * Lets the user choose a font scale percentage with a seek bar and previews it on a sample text
 * view. Every change is saved under "sp_key_new_font_size_setting". The bar's progress is the
 * stored percentage minus 80, so a progress of 20 means 100 percent. onCreate reads the stored
 * value and places the bar, onProgressChanged snaps, previews and saves, and onDestroy reports the
 * change once if the final value differs from the one read at start.
 */
package com.selvivo.browser.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.widgets.NumberSeekBar;

import unnamed.ActionStats;
import unnamed.AnalyticsReporter;
import unnamed.AppSettings;
import unnamed.PrefsUtils;

public class FontSizeSettingActivity extends ThemeBaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    private TextView displayText;
    private NumberSeekBar fontSeekBar;
    /**
     * fontSize is the current percentage, and originalFontSize keeps the value read in onCreate so
     * that onDestroy can tell whether anything changed.
     */
    private int fontSize, originalFontSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size_setting);
        fontSize = PrefsUtils.getInt(activity, "sp_key_new_font_size_setting", 100);
        originalFontSize = fontSize;
        displayText = findViewById(R.id.font_setting_display);
        fontSeekBar = findViewById(R.id.font_setting_bar);
        // Progress is the percentage minus 80, so the default of 100 sits at progress 20.
        fontSeekBar.setProgress(fontSize - 80);
        if (AppSettings.getInstance(activity).nightMode) {
            fontSeekBar.setTextColor(0xFF919EA9);
            fontSeekBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.seekbar_style_night));
        } else {
            fontSeekBar.setTextColor(0xFF444444);
            fontSeekBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.seekbar_style));
        }
        fontSeekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.back_icon).setOnClickListener(this);
        // Here the preview size is 16 scaled by the percentage in integer arithmetic: 100 gives
        // 16, and 115 gives 1840/100 = 18.
        displayText.setTextSize(fontSize * 16 / 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Reporting happens only when the value moved, so dragging away and back to the starting
        // value logs nothing.
        if (fontSize != originalFontSize) {
            ActionStats.logEvent(activity, 11187, 1);
            AnalyticsReporter.logTrackedEvent("font_size",
                    String.valueOf(originalFontSize), String.valueOf(fontSize));
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fontSize = progress + 80;
        // Snap the progress up to the next multiple of 5.
        int remainder = progress % 5;
        // For example, progress 23 has a remainder of 3, so progress becomes 25 and fontSize
        // becomes 105. Both are raised by the same amount so they stay 80 apart.
        if (remainder > 0) {
            progress += 5 - remainder;
            fontSize += 5 - remainder;
        }
        displayText.setTextSize((progress + 80) * 16f / 100);
        // Setting the snapped progress fires onProgressChanged again with a multiple of 5. There
        // the remainder is 0, so the recursion stops after one extra call.
        seekBar.setProgress(progress);
        PrefsUtils.putInt(activity, "sp_key_new_font_size_setting", fontSize);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
        // Saves the value again when the drag ends, matching what onProgressChanged has already
        // stored.
        PrefsUtils.putInt(activity, "sp_key_new_font_size_setting", fontSize);
    }

}
