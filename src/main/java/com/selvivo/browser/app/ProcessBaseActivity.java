/*
 * Registers the current process id with ProcessKiller when a screen is created and removes it when
 * the screen is destroyed, passing the package name on removal. Each screen adds and removes its
 * pid exactly once, paired across create and destroy.
 */
package com.selvivo.browser.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;

import unnamed.ProcessKiller;

/**
 * Activity base of the app's screens that run in a process of their own (the main screen and the
 * reward loading screen).
 */
public class ProcessBaseActivity extends Activity {
    /** Each screen counts for its process, so an idle main or ":news" process ends (ProcessKiller). */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProcessKiller.addPid(Process.myPid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, and only then is the pid removed along with the package
        // name.
        ProcessKiller.removePid(Process.myPid(), getPackageName());
    }
}
