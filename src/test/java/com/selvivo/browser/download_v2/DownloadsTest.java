/*
 * Drives a whole download through the app. A local HTTP server serves one ten-byte file, the
 * page's download listener opens the app's confirm dialog, and the test waits for the end
 * notification before it reads the downloads table. download() returns the stored status, which
 * the tests compare with the HTTP reply code: 200 for the served path, 404 for any other.
 */
package com.selvivo.browser.download_v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestScreens.currentWebView;
import static unnamed.TestScreens.serve;
import static unnamed.TestScreens.sleepUntil;
import static unnamed.TestScreens.start;
import static unnamed.TestScreens.view;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.selvivo.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.service.CoreService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.DownloadDirUtils;
import unnamed.DownloadMonitor;

/** Downloads: a page's file through the download dialog, fetched by the app and listed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SuperBrowserActivity activity;

    /** A page on 127.0.0.1 offers path (only /file.txt is served); Download; the row's status once it ended. */
    private int download(String path) throws Exception {
        HttpServer server = serve("/file.txt", null, "0123456789".getBytes());
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        // Granted up front so that no runtime permission request interrupts the download flow.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = start(view(url)).get();
        // the service the app started keeps the downloads table's rows through its observer
        Robolectric.buildService(CoreService.class, shadowOf(app).getNextStartedService()).create();
        // The arguments follow a WebView's download callback: URL, user agent, no content
        // disposition, MIME type text/plain and a length of 10 bytes.
        shadowOf(currentWebView(activity)).getDownloadListener().onDownloadStart(url, "Test agent", null, "text/plain", 10);
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found,
                app.getString(R.string.download_dialog_ok), View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains the label, ignoring case, and the
        // last match in traversal order is the one clicked.
        found.get(found.size() - 1).performClick();
        // the end is told by a notification while the notification setting is on (its default)
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        sleepUntil(() -> shadowOf(notifications).size() != 0, 500, 20);
        // The server is stopped only after the end notification, by which time the fetch has
        // finished.
        server.stop(0);
        assertEquals(1, shadowOf(notifications).size());
        Cursor row = app.getContentResolver().query(DownloadMonitor.DOWNLOADS_URI, null, null, null, null);
        // The table is expected to hold a single row, this download, so the first row is read.
        row.moveToFirst();
        int status = row.getInt(row.getColumnIndex("status"));
        row.close();
        return status;
    }

    @Test
    public void aPageDownloadIsFetchedIntoTheDownloadFolderListedAndOpened() throws Exception {
        assertEquals(200, download("/file.txt"));
        File file = new File(DownloadDirUtils.getDownloadDir(app), "file.txt");
        assertEquals("0123456789", new String(Files.readAllBytes(file.toPath())));
        // Runs pending main-thread work so that DownloadMonitor's in-memory entry has caught up
        // with the table.
        ShadowLooper.idleMainLooper();
        assertEquals(200, DownloadMonitor.instance.downloads.values().iterator().next().status);

        activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(activity));
        // Main-looper time is advanced a second so that posted menu work has run before the
        // download entry is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.menu_download).performClick();
        DownloadListActivity screen = Robolectric.buildActivity(DownloadListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = (ListView) ((ViewGroup) screen.findViewById(R.id.titled_content)).getChildAt(0);
        assertEquals(1, list.getCount());
        assertEquals("file.txt", list.getItemAtPosition(0).toString());
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The type matches the MIME type given when the download started.
        assertEquals("text/plain", open.getType());
    }

    @Test
    public void aNotFoundReplyEndsAsAFailedRow() throws Exception {
        // Only /file.txt is served, so the server answers 404 and the row ends with that code as
        // its status.
        assertEquals(404, download("/missing.txt"));
    }
}
