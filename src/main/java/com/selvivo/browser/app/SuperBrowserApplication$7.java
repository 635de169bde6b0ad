package com.selvivo.browser.app;

import android.content.Intent;

import com.selvivo.browser.main.SuperBrowserActivity;

import unnamed.MainActivityLauncher;

final class SuperBrowserApplication$7 implements MainActivityLauncher {
    final SuperBrowserApplication outer$0;

    SuperBrowserApplication$7(SuperBrowserApplication application) {
        outer$0 = application;
    }

    /**
     * NEW_TASK is required because the start comes from appContext rather than an Activity.
     */
    @Override
    public final void launch() {
        Intent intent = new Intent(SuperBrowserApplication.appContext, SuperBrowserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SuperBrowserApplication.appContext.startActivity(intent);
    }
}
