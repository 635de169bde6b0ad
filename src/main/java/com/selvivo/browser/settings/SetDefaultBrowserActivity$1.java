package com.selvivo.browser.settings;

import unnamed.DefaultBrowserUtils;
import unnamed.RomUtils;

final class SetDefaultBrowserActivity$1 implements ClearDefaultBrowserView.OnDefaultBrowserClickListener {
    final SetDefaultBrowserActivity host;

    SetDefaultBrowserActivity$1(SetDefaultBrowserActivity faction) {
        host = faction;
    }

    @Override
    public final void onBrowserChoice(boolean chooseDefault) {
        host.finish();
        if (RomUtils.needsAppDetailGuide() && !chooseDefault) {
            DefaultBrowserUtils.openAppDetailSettings(host.activity,
                    DefaultBrowserUtils.getCurrentDefaultBrowser(host.activity));
        }
    }
}
