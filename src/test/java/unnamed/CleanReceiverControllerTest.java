/*
 * Starts the app as its ":core" process and sends it screen-on broadcasts, then checks what the
 * clean receiver does: it records notify timing, posts the boost notification, and limits the
 * usage-guide notification by time and count. ConfigValues entries turn features on. Values
 * written through NotifyTimePrefs, CleanNotifyPrefs and PrefsUtil set the counters and timestamps
 * the receiver reads. Each test clears CleanReceiverController's statics and calls onCreate again,
 * so the controller is built anew.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.selvivo.browser.app.SuperBrowserApplication;

import org.enceladus.guide.UsageGuideTempActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CleanReceiverControllerTest {
    private final SuperBrowserApplication app = (SuperBrowserApplication) RuntimeEnvironment.getApplication();
    private Context context;
    private static final long HOUR = 3600 * 1000L;
    private NotificationManager notifications;

    /** Starts the app again as Android does in a new ":core" process. */
    @Before
    public void setUp() {
        // Cleared before onCreate so the application builds a new controller on the current
        // context instead of reusing one from an earlier test.
        ReflectionHelpers.setStaticField(CleanReceiverController.class, "instance", null);
        ReflectionHelpers.setStaticField(CleanReceiverController.class, "appContext", null);
        // Usage-stats access is set to ignored for this app's uid for every test.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // Must be set before onCreate, which reads the process name to decide how to start.
        CursorUtils.processName = app.getPackageName() + ":core";
        app.onCreate();
        context = CleanReceiverController.getContext();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The broadcast, and anything the receiver posts, runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOnStartsNotifyAdTimingAndShowsTheBoostNotification() {
        ConfigValues.put("XG9OKIh", "1");
        ConfigValues.put("za6Yanl", "0");
        screenOn();
        assertTrue(NotifyTimePrefs.getLong(context, "notify_time") > 0);
        assertNotNull(shadowOf(notifications).getNotification(BoostCleanNotifier.NOTIFICATION_ID));

        // With boost ads on, the show count kept by CleanNotifyPrefs picks ad and plain turns.
        notifications.cancelAll();
        ConfigValues.put("iGAETrl", "1");
        // A stored count of 1 starts the alternation: the next screen-on posts the notification,
        // and the one after posts nothing but leaves a pending ad callback.
        CleanNotifyPrefs.putInt(context, "sp_key_show_notify_boost_clean_count", 1);
        screenOn();
        assertNotNull(shadowOf(notifications).getNotification(BoostCleanNotifier.NOTIFICATION_ID));
        notifications.cancelAll();
        screenOn();
        assertNull(shadowOf(notifications).getNotification(BoostCleanNotifier.NOTIFICATION_ID));
        assertNotNull(BoostAdLoader.getInstance(context).pendingCallback);
    }

    @Test
    public void usageGuideIsShownEvery24HoursAtMostThreeTimes() {
        ConfigValues.put("hSd88G", "1");
        screenOn();
        // The first screen-on posts no guide notification.
        assertNull(shadowOf(notifications).getNotification(11001));
        int shown = 0;
        // Five simulated days: 23 hours after the last show must not post, 25 hours must post, and
        // posting stops after three shows.
        for (int day = 0; day < 5; day++) {
            PrefsUtil.putLong(context, "ap_key_last_show_usage_guide_time", System.currentTimeMillis() - HOUR * 23);
            screenOn();
            assertNull(shadowOf(notifications).getNotification(11001));
            PrefsUtil.putLong(context, "ap_key_last_show_usage_guide_time", System.currentTimeMillis() - HOUR * 25);
            screenOn();
            Notification notification = shadowOf(notifications).getNotification(11001);
            if (notification != null) {
                shown++;
                // The notification's PendingIntent must target UsageGuideTempActivity.
                Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
                assertEquals(UsageGuideTempActivity.class.getName(), intent.getComponent().getClassName());
                // Cancelled so that the next day's lookup sees only a new post.
                notifications.cancel(11001);
            }
        }
        assertEquals(3, shown);
    }
}
