package com.selvivo.browser.download_v2;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BrowserUi;
import unnamed.DensityUtils;
import unnamed.DownloadDialog;
import unnamed.DownloadDialogController;
import unnamed.DownloadDirUtils;
import unnamed.SpUtils;

/**
 * Downloads a page asks for: a dialog names the file, and Download hands it to the system's
 * download manager, saving into the browser's download folder. Dialogs are spaced by the
 * application's download dialog policy.
 */
public class DownloadController {
    public BrowserUi ui;
    public List<DownloadDialog> dialogs = new ArrayList<DownloadDialog>();
    final Activity activity;
    long lastDialogTime;

    public DownloadController(Activity activity) {
        this.activity = activity;
    }

    public void onDownloadStart(final String url, final String userAgent, String contentDisposition,
                                final String mimeType, long contentLength) {
        long now = SystemClock.elapsedRealtime();
        if (DownloadDialogController.policy != null && lastDialogTime != 0
                && now - lastDialogTime < DownloadDialogController.policy.getMinIntervalMillis()) {
            return;
        }
        lastDialogTime = now;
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

    void enqueue(String url, String userAgent, String mimeType, String fileName) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimeType);
            request.addRequestHeader("User-Agent", userAgent);
            request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
            // The settings' download notification switch (on until turned off).
            request.setNotificationVisibility(SpUtils.getBoolean(activity, "service_process_sp", "sp_key_is_show_download_notification", true)
                    ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED : DownloadManager.Request.VISIBILITY_HIDDEN);
            request.setDestinationUri(Uri.fromFile(new File(DownloadDirUtils.getDownloadDir(activity), fileName)));
            ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        } catch (Exception e) {
        }
    }
}
