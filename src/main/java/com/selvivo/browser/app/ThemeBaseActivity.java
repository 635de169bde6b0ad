/*
 * Gives settings screens a shared setup. onCreate stores the activity and the application context
 * in protected fields. setTitledContent inflates the titled layout, sets the title, wires the back
 * icon and inserts the screen's own view. Subclasses must call super.onCreate before they use
 * appContext.
 */
package com.selvivo.browser.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selvivo.browser.R;
import com.selvivo.browser.widgets.TitleBar;

/**
 * Base of the settings screens: keeps the activity and application context for subclasses.
 */
public class ThemeBaseActivity extends Activity {
    protected Activity activity;
    protected Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = getApplicationContext();
    }

    /** A screen made of a title bar (whose back icon closes it) and the given content. */
    protected void setTitledContent(int titleRes, View content) {
        // setContentView replaces any earlier content, so each call rebuilds the whole screen.
        setContentView(R.layout.activity_titled);
        TitleBar titleBar = findViewById(R.id.titelbar);
        titleBar.setTitle(titleRes);
        titleBar.findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null content leaves the content area empty, so only the title bar shows.
        if (content != null) {
            ((android.view.ViewGroup) findViewById(R.id.titled_content)).addView(content);
        }
    }
}
