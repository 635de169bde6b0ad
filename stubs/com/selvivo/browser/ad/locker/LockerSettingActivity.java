// Stand-in for the lock-screen SDK's settings screen: shows its title only.
package com.selvivo.browser.ad.locker;

import android.os.Bundle;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

public class LockerSettingActivity extends ThemeBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitledContent(R.string.settings_more, null);
    }
}
