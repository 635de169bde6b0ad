package com.augeapps.guide;

import android.app.Activity;

// Stand-in for the lock-screen SDK's window guide.
public class TransparentGuideActivity extends Activity {
}
