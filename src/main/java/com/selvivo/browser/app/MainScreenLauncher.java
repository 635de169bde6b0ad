/*
 * Opens SuperBrowserActivity when the MainActivityLauncher hook is called, always from the
 * application context and in a new task.
 */
package com.selvivo.browser.app;

import android.content.Intent;

import com.selvivo.browser.main.SuperBrowserActivity;

import unnamed.MainActivityLauncher;

final class MainScreenLauncher implements MainActivityLauncher {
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
