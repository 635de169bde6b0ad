/*
 * Launches ShortcutEnterActivity with a page URI and checks where it forwards. While
 * "sp.key.user.enable" in "user_sdk_file" is not true, it starts AppEnterActivity. After SpUtils
 * stores true, it starts SuperBrowserActivity with the same URI as data. launch() asserts the
 * activity finishes itself and returns the one intent it started.
 */
package com.selvivo.browser.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.selvivo.browser.main.AppEnterActivity;
import com.selvivo.browser.main.SuperBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class ShortcutEnterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent launch(Uri data) {
        Intent shortcut = new Intent(app, ShortcutEnterActivity.class).setData(data);
        ShortcutEnterActivity activity = Robolectric.buildActivity(ShortcutEnterActivity.class, shortcut).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensTheAgreementFirstThenTheMainScreenWithTheShortcutsPage() {
        Uri page = Uri.parse("http://127.0.0.1/page.html");
        assertEquals(AppEnterActivity.class.getName(), launch(page).getComponent().getClassName());

        // Storing the flag is the only change between the two launches, so it alone switches the
        // target.
        SpUtils.putBoolean(app, "user_sdk_file", "sp.key.user.enable", true);
        Intent main = launch(page);
        assertEquals(SuperBrowserActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(page, main.getData());
    }
}
