package com.selvivo.browser.download_v2;

import android.os.Bundle;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

/**
 * The downloads screen.
 */
public class DownloadListActivity extends ThemeBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitledContent(R.string.menu_download, null);
    }
}
