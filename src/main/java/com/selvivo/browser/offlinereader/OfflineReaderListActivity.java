package com.selvivo.browser.offlinereader;

import android.os.Bundle;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

/**
 * The saved (offline) pages screen.
 */
public class OfflineReaderListActivity extends ThemeBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitledContent(R.string.menu_offline_reader, null);
    }
}
