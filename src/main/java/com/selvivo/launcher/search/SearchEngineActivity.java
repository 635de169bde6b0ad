/*
 * Lists SearchEngineManager.NAMES as radio buttons and checks the current engine. On a new choice
 * it stores that engine and closes the screen. Button ids are index + 1 and the listener subtracts
 * 1, so the stored index matches the order of NAMES.
 */
package com.selvivo.launcher.search;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import unnamed.SearchEngineManager;

/**
 * Picks the search engine that typed words are searched with.
 */
public class SearchEngineActivity extends ThemeBaseActivity implements RadioGroup.OnCheckedChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RadioGroup group = new RadioGroup(this);
        for (int i = 0; i < SearchEngineManager.NAMES.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i + 1);
            button.setText(SearchEngineManager.NAMES[i]);
            group.addView(button);
        }
        group.check(SearchEngineManager.getInstance(appContext).getCurrentEngineIndex(appContext) + 1);
        // Attached after check(), so marking the current engine neither stores it again nor closes
        // the screen.
        group.setOnCheckedChangeListener(this);
        setTitledContent(R.string.settings_search_engine, group);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SearchEngineManager.getInstance(appContext).setCurrentEngine(appContext, checkedId - 1);
        // Finishes right after saving, so picking an engine also confirms it.
        finish();
    }
}
