/*
 * Takes a download from the page's request to a finished file. onDownloadStart throttles requests
 * and shows a dialog, and the dialog's confirm action calls enqueue. enqueue inserts a pending row
 * into the download provider and starts a thread running fetch. fetch streams the reply into the
 * file and reports progress through update. It then writes the final status, imports a successful
 * file, and may post a notification keyed by the row id. The dialogs list and lastDialogTime are
 * the controller's only state.
 */
package com.selvivo.browser.download_v2;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.selvivo.browser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.BrowserUi;
import unnamed.DensityUtils;
import unnamed.DownloadDialog;
import unnamed.DownloadDialogController;
import unnamed.DownloadDirUtils;
import unnamed.DownloadImporter;
import unnamed.DownloadMonitor;
import unnamed.NotificationSupport;
import unnamed.SpUtils;

/**
 * Downloads a page asks for: a dialog names the file, and Download adds a row to the app's
 * download provider and fetches the file on its own thread into the browser's download folder,
 * keeping the row's bytes and status (190 pending, 192 running, 200 done, 4xx/5xx failed) up to
 * date. Dialogs are spaced by the application's download dialog policy.
 */
public class DownloadController {
    public BrowserUi ui;
    public List<DownloadDialog> dialogs = new ArrayList<DownloadDialog>();
    final Activity activity;
    /**
     * The elapsedRealtime of the last dialog shown. A value of 0 means none has been shown yet,
     * which skips the interval check.
     */
    long lastDialogTime;

    public DownloadController(Activity activity) {
        this.activity = activity;
    }

    public void onDownloadStart(final String url, final String userAgent, String contentDisposition,
                                final String mimeType, long contentLength) {
        long now = SystemClock.elapsedRealtime();
        // A request is dropped while the policy's interval has not yet passed. For example, with a
        // 14,400,000 ms interval, a request 1,000,000 ms after the last dialog returns with no
        // dialog. With no policy set, nothing is throttled.
        if (DownloadDialogController.policy != null && lastDialogTime != 0
                && now - lastDialogTime < DownloadDialogController.policy.getMinIntervalMillis()) {
            return;
        }
        // The time is stored when the dialog is shown, not when the user confirms the download.
        lastDialogTime = now;
        // guessFileName builds a name from the url, the Content-Disposition header and the MIME
        // type.
        final String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        final DownloadDialog dialog = new DownloadDialog(activity, fileName, new Runnable() {
            @Override
            public void run() {
                enqueue(url, userAgent, mimeType, fileName);
            }
        });
        dialogs.add(dialog);
        DensityUtils.showDialog(dialog);
    }

    void enqueue(final String url, final String userAgent, String mimeType, String fileName) {
        final Context context = activity.getApplicationContext();
        // Cookies are read on the calling thread and later sent with the request, so the download
        // carries the page's cookies for that url.
        final String cookies = CookieManager.getInstance().getCookie(url);
        ContentValues values = new ContentValues();
        values.put("uri", url);
        values.put("file_name", fileName);
        values.put("mime_type", mimeType);
        values.put("user_agent", userAgent);
        values.put("cookies", cookies);
        // 190 marks the row as pending until fetch writes 192.
        values.put("status", 190);
        values.put("last_mod", System.currentTimeMillis());
        // The insert returns the new row's uri. Its last path segment is the id that fetch and
        // update use.
        final Uri row = context.getContentResolver().insert(DownloadMonitor.DOWNLOADS_URI, values);
        final File file = new File(DownloadDirUtils.getDownloadDir(context), fileName);
        // If the insert returns null, no thread starts and no download takes place.
        if (row != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // fetch runs on its own thread because it blocks on the network and the disk.
                    fetch(context, row.getLastPathSegment(), url, userAgent, cookies, file);
                }
            }, "download").start();
        }
    }

    static void fetch(Context context, String id, String url, String userAgent, String cookies, File file) {
        // 495: the connection or the data failed; 494: a reply code that is neither success nor error.
        int status = 495;
        // current counts the bytes written so far. total stays -1 when the size is unknown.
        long current = 0;
        long total = -1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (cookies != null) {
                connection.setRequestProperty("Cookie", cookies);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // For example, a 404 is stored as 404, while a 204 becomes 494.
                status = code >= 400 ? code : 494;
            } else {
                // getContentLengthLong returns -1 when the server sends no length.
                total = connection.getContentLengthLong();
                update(context, id, 192, 0, total);
                // Creates the download folder if it does not exist yet.
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long lastUpdate = System.currentTimeMillis();
                    // read returns -1 at end of stream, and the loop also stops on a zero-length
                    // read.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        // Progress is written at most every 500 ms to limit provider updates. For
                        // example, a 2-second transfer gives about four progress writes.
                        if (System.currentTimeMillis() - lastUpdate >= 500) {
                            update(context, id, 192, current, total);
                            lastUpdate = System.currentTimeMillis();
                        }
                    }
                }
                // A known length that does not match the bytes written counts as failure, so 1,000
                // of 2,000 bytes gives 495. An unknown length counts as success once the stream
                // ends.
                status = total < 0 || current == total ? 200 : 495;
            }
        } catch (Exception e) {
        } finally {
            // The connection is closed on every path, including after an exception.
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (status == 200) {
            // Only a completed file is handed to DownloadImporter.
            DownloadImporter.importFiles(new File[]{file});
        }
        // On success total is set to current, so a download of unknown length ends with matching
        // byte counts.
        update(context, id, status, current, status == 200 ? current : total);
        // The settings' download notification switch (on until turned off).
        if (SpUtils.getBoolean(context, "service_process_sp", "sp_key_is_show_download_notification", true)) {
            // The icon and text follow success or failure. The notification uses the row id as its
            // id under the download tag, so a later post for the same row replaces this one.
            NotificationSupport.Builder builder = new NotificationSupport.Builder(context)
                    .setSmallIcon(status == 200 ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_warning)
                    .setContentTitle(file.getName())
                    .setContentText(context.getString(status == 200 ? R.string.download_complete : R.string.download_unsuccessful))
                    .setAutoCancel();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify("download", Integer.parseInt(id), builder.build());
        }
    }

    /**
     * Writes the status, the byte counts and a fresh last_mod to the row whose _id matches. It is
     * used both for progress (192) and for the final status.
     */
    static void update(Context context, String id, int status, long current, long total) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("current_bytes", current);
        values.put("total_bytes", total);
        values.put("last_mod", System.currentTimeMillis());
        context.getContentResolver().update(DownloadMonitor.DOWNLOADS_URI, values, "_id=?", new String[]{id});
    }
}
