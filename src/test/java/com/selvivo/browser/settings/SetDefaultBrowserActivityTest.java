/*
 * Opens SetDefaultBrowserActivity with a guide_type extra and checks which guide view appears and
 * what its buttons do. Type 13 shows default_browser_view and hides clear_default_browser. Type 14
 * shows clear_default_browser. choose() clicks a child by position inside the first child of the
 * guide view. A finishing activity with no started intent means the guide only closed.
 */
package com.selvivo.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.selvivo.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SetDefaultBrowserActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SetDefaultBrowserActivity open(int guideType) {
        Intent intent = new Intent(app, SetDefaultBrowserActivity.class)
                .putExtra("guide_type", guideType).putExtra("from_source", 6);
        // setup() runs create, start and resume, so the guide's visibility is final when the test
        // reads it.
        return Robolectric.buildActivity(SetDefaultBrowserActivity.class, intent).setup().get();
    }

    /** Button 1 of a guide is "Got it", button 2 "Not now". */
    private void choose(SetDefaultBrowserActivity activity, int viewId, int button) {
        // Positions 1 and 2 under the guide's first child are the two buttons, so a layout change
        // that moves children breaks these tests.
        ViewGroup guide = activity.findViewById(viewId);
        ((ViewGroup) guide.getChildAt(0)).getChildAt(button).performClick();
    }

    @Test
    public void chooserGuideShowsTheChooseViewAndFinishesOnAChoice() {
        SetDefaultBrowserActivity activity = open(13);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.default_browser_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.clear_default_browser).getVisibility());
        choose(activity, R.id.default_browser_view, 2);
        assertTrue(activity.isFinishing());
        // Declining the chooser guide finishes without starting anything.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onAppDetailRomsDecliningTheClearGuideOpensTheDefaultsAppDetails() {
        // With this manufacturer set on the shadow, the activity takes its app-details branch for
        // the clear guide.
        ShadowBuild.setManufacturer("Xiaomi");
        SetDefaultBrowserActivity activity = open(14);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_default_browser).getVisibility());
        choose(activity, R.id.clear_default_browser, 2);
        assertTrue(activity.isFinishing());
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details screen is for this app's own package, given as "package:" plus its name.
        assertEquals(Uri.parse("package:" + app.getPackageName()), details.getData());

        // Agreeing only closes the guide.
        activity = open(14);
        // A fresh type 14 guide is used; button 1 finishes it and no intent is queued.
        choose(activity, R.id.clear_default_browser, 1);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
