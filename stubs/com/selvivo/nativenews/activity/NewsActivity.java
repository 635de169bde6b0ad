package com.selvivo.nativenews.activity;

import android.app.Activity;

// Stand-in for the news SDK's full news screen.
public class NewsActivity extends Activity {
}
