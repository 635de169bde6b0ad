/*
 * Starts CoreService under Robolectric and checks several features it wires up. These are a
 * floating view for copied text, a search notification refreshed while the screen is on, and
 * start-command actions that flush stats, restart the main screen after a delay or query
 * downloads. It also checks a push receiver that posts a notification. start() creates the
 * service, delivers one start command and idles the main looper so posted work and receiver
 * registration settle. Later commands call onStartCommand on the same instance with rising start
 * ids, and broadcasts go through the application so the service's receivers get them.
 */
package com.selvivo.browser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selvivo.browser.main.SuperBrowserActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;

import unnamed.BrowserPushHandler;
import unnamed.DownloadInfo;
import unnamed.DownloadMonitor;
import unnamed.FloatCopyView;
import unnamed.SearchNotifyPrefs;
import unnamed.StatsDispatcher;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Notifications posted by the service are read back by id through this manager's shadow.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private ServiceController<CoreService> start(Intent intent) {
        // create then startCommand follows the system's order; flags are 0 and the start id is 1.
        ServiceController<CoreService> controller = Robolectric.buildService(CoreService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void copiedTextShowsFloatViewThatOpensTheBrowser() {
        // The shadow reports overlay permission as granted before the service is created, so the
        // float copy path is active for this test.
        ShadowSettings.setCanDrawOverlays(true);
        CoreService service = start(new Intent(app, CoreService.class)).get();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Setting the primary clip reaches the service's clipboard listener. The view is checked
        // right after without idling, so the listener fills lastText and shows the view
        // synchronously.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "hello world"));
        FloatCopyView view = service.floatCopyController.floatView;
        assertTrue(view.isShown());
        assertEquals("hello world", service.floatCopyController.lastText);

        // The click hides the view and starts a web search in SuperBrowserActivity with the copied
        // text as SearchManager.QUERY.
        view.performClick();
        assertFalse(view.isShown());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SuperBrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_WEB_SEARCH, opened.getAction());
        assertEquals("hello world", opened.getStringExtra(SearchManager.QUERY));

        // The action shows the last text again.
        service.onStartCommand(new Intent("com.superunit.browser.show.float.copy.view"), 0, 2);
        // After the show action the same view is visible again, reusing the kept lastText; no new
        // clip was set.
        assertTrue(view.isShown());
    }

    @Test
    public void searchNotificationRefreshesEveryMinuteWhileTheScreenIsOn() {
        // Enabled before start so the service's first command sets up the search notification.
        SearchNotifyPrefs.getInstance(app).setEnabled(true);
        start(new Intent(app, CoreService.class));
        // The start also arms the daily refresh of the notification's data.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm must be the one whose PendingIntent carries
        // action_update_notify_text.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals("action_update_notify_text", shadowOf(alarm.operation).getSavedIntent().getAction());
        // More than 23 hours away means the refresh is armed roughly a day ahead, not on the
        // minute cycle.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() > 23 * 3600 * 1000L);
        // 61 s of looper time covers the first 60 s tick; that notification's when becomes the
        // baseline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        long first = shadowOf(notifications).getNotification(SearchNotifyPrefs.NOTIFY_ID).when;
        // Another 60 s reaches the next tick, which reposts with a later when.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        long second = shadowOf(notifications).getNotification(SearchNotifyPrefs.NOTIFY_ID).when;
        assertTrue(second > first);

        // Screen off stops the refresh.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Three minutes with the screen off would span three ticks, yet when must stay at second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(second, shadowOf(notifications).getNotification(SearchNotifyPrefs.NOTIFY_ID).when);

        // Two screen-on events 30 s apart leave one refresh chain, due 60 s after the last one.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The first screen-on is at 0 s and the second at 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // At 70 s a surviving chain from the first event would have fired at 60 s, so an unchanged
        // when shows the second event replaced it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(second, shadowOf(notifications).getNotification(SearchNotifyPrefs.NOTIFY_ID).when);
        // At 100 s, 60 s after the second screen-on, the single remaining chain fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(shadowOf(notifications).getNotification(SearchNotifyPrefs.NOTIFY_ID).when > second);
    }

    @Test
    public void restartActionOpensTheMainScreenAndOnStopFlushesStats() {
        CoreService service = start(new Intent(app, CoreService.class)).get();
        // flushCount is static and shared between tests, so only the increase is checked.
        int flushes = StatsDispatcher.flushCount;
        service.onStartCommand(new Intent("com.superunit.browser.action.statistic_onstop"), 0, 2);
        assertEquals(flushes + 1, StatsDispatcher.flushCount);

        // Emptying the queue makes the null check below refer only to the restart action.
        shadowOf(app).clearNextStartedActivities();
        service.onStartCommand(new Intent("com.superunit.browser.restart.main.activity"), 0, 3);
        // Nothing starts synchronously, so the restart is posted with a delay.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Within 100 ms of looper time the delayed start of SuperBrowserActivity runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SuperBrowserActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void downloadQueryReadsTheDownloadsTable() {
        CoreService service = start(new Intent(app, CoreService.class)).get();
        ContentValues values = new ContentValues();
        values.put("uri", "http://127.0.0.1/file.zip");
        values.put("file_name", "file.zip");
        values.put("total_bytes", 2048L);
        // A row is inserted at DownloadMonitor.DOWNLOADS_URI so the query has something to read.
        app.getContentResolver().insert(DownloadMonitor.DOWNLOADS_URI, values);

        // The boolean extra makes this command run the download query that fills
        // DownloadMonitor.instance.downloads.
        service.onStartCommand(new Intent(app, CoreService.class).putExtra("extra_query_download_message", true), 0, 2);
        boolean found = false;
        // The map may hold rows from other tests, so any entry with the right name and size
        // passes.
        for (DownloadInfo info : DownloadMonitor.instance.downloads.values()) {
            found |= "file.zip".equals(info.fileName) && info.totalBytes == 2048L;
        }
        assertTrue(found);
    }

    @Test
    public void pushCommand120OpensItsUrlFromANotification() {
        start(new Intent(app, CoreService.class));
        // The push arrives as a broadcast with command "120" and a JSON message carrying a title
        // and a url.
        app.sendBroadcast(new Intent("com.wasp.push.onreceivemsg").putExtra("command", "120")
                .putExtra("message", "{\"title\":\"News\",\"url\":\"http://127.0.0.1/page\"}"));
        // Idle so the receiver's posted work builds and posts the notification.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(notifications).getNotification(BrowserPushHandler.NOTIFICATION_ID);
        assertNotNull(notification);
        // The notification's content intent targets SuperBrowserActivity, with the pushed url as
        // its data.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("http://127.0.0.1/page", intent.getDataString());
        assertEquals(SuperBrowserActivity.class.getName(), intent.getComponent().getClassName());
    }
}
