/*
 * Decides at launch: if agreement was already given, it starts SuperBrowserActivity and finishes
 * itself so Back doesn't return here; otherwise it shows the agreement and stays.
 */
package com.selvivo.browser.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.PrivacyAgreement;

/**
 * The launcher: shows the privacy agreement until the user agrees, then opens the main screen.
 */
public class AppEnterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrivacyAgreement.callback.isAgreed()) {
            startActivity(new Intent(this, SuperBrowserActivity.class));
            finish();
        } else {
            PrivacyAgreement.show(this);
        }
    }
}
