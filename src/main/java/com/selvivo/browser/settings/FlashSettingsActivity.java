/*
 * Builds a radio group for the three Flash modes and checks the stored mode. Each new choice is
 * written at once, both to the shared AppSettings field and to its preference key.
 */
package com.selvivo.browser.settings;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import unnamed.AppSettings;
import unnamed.PrefsUtils;

/**
 * Flash plug-in mode: off (0), on demand (1) or always on (2).
 */
public class FlashSettingsActivity extends ThemeBaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final int[] LABELS = {R.string.common_off, R.string.on_demand, R.string.always_on};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RadioGroup group = new RadioGroup(this);
        for (int mode = 0; mode < LABELS.length; mode++) {
            RadioButton button = new RadioButton(this);
            // Ids are mode + 1, so mode 0 does not get id 0. Always on (mode 2) becomes id 3, and
            // onCheckedChanged subtracts the 1 again.
            button.setId(mode + 1);
            button.setText(LABELS[mode]);
            group.addView(button);
        }
        // The group is checked before the listener is attached, so showing the stored mode does
        // not write it back.
        group.check(AppSettings.getInstance(appContext).flashMode + 1);
        group.setOnCheckedChangeListener(this);
        setTitledContent(R.string.flash_title, group);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        AppSettings settings = AppSettings.getInstance(appContext);
        // Both the field and the key are updated. AppSettings reads its keys only once, when it is
        // created, so skipping either one would leave the other out of date.
        settings.flashMode = checkedId - 1;
        PrefsUtils.putInt(settings.context, "sp_key_flash_mode", settings.flashMode);
    }
}
