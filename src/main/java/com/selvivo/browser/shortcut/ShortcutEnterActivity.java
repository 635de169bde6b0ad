/*
 * Forwards a launch to the right place and then always finishes itself, so it never stays on the
 * back stack. If the agreement was accepted, the shortcut's data URI goes to SuperBrowserActivity;
 * otherwise control passes to the agreement callback.
 */
package com.selvivo.browser.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvivo.browser.main.SuperBrowserActivity;

import unnamed.PrivacyAgreement;

/**
 * Entry from a home-screen shortcut: opens the main screen with the shortcut's data, or the
 * agreement first when the user has not agreed yet.
 */
public class ShortcutEnterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrivacyAgreement.callback.isAgreed()) {
            Intent intent = new Intent(this, SuperBrowserActivity.class);
            intent.setData(getIntent().getData());
            startActivity(intent);
        } else {
            // The shortcut's data is not passed on this path.
            PrivacyAgreement.callback.onEnter();
        }
        finish();
    }
}
