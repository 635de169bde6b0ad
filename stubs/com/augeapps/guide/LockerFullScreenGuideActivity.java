package com.augeapps.guide;

import android.app.Activity;

// Stand-in for the lock-screen SDK's full-screen guide.
public class LockerFullScreenGuideActivity extends Activity {
}
