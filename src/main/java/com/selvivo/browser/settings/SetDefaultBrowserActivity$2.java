package com.selvivo.browser.settings;

import unnamed.DefaultBrowserUtils;
import unnamed.RomUtils;

final class SetDefaultBrowserActivity$2 implements DefaultBrowserView.OnDefaultBrowserClickListener {
    final SetDefaultBrowserActivity host;

    SetDefaultBrowserActivity$2(SetDefaultBrowserActivity faction) {
        host = faction;
    }

    @Override
    public final void onBrowserChoice(boolean defaultBrowserChecked) {
        host.finish();
        if (RomUtils.needsAppDetailGuide() && !defaultBrowserChecked) {
            DefaultBrowserUtils.openDefaultBrowserSettings(host.activity);
        }
    }
}
