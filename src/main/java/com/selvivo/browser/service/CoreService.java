/*
 * Runs as a sticky background service that sets up browser-wide listeners when it is created.
 * onCreate registers a BrowserOperator receiver for screen, media and one local action. It also
 * adds a clipboard watcher that pops up a floating copy view for new text, registers eventReceiver
 * for locale, screen and notify-text broadcasts, and sets up the push manager with a protocol and
 * a handler for command "120". While the search notification preference is on, a handler message
 * repeats every minute to update it: screen-off stops that loop and screen-on restarts it.
 * onStartCommand handles action intents and download queries. onDestroy removes the clipboard
 * listener and the receivers, cancels pending messages, and records a stats event.
 */
package com.selvivo.browser.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.selvivo.browser.receiver.BrowserOperator;
import com.wasp.sdk.push.PushMessageManager;
import com.wasp.sdk.push.PushMessageManager$1;
import com.wasp.sdk.push.PushMessageManager$2;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import org.tercel.searchprotocol.lib.SearchProtocolInfo;

import unnamed.ActionStats;
import unnamed.BrowserPushHandler;
import unnamed.ClipboardWatcher;
import unnamed.DeviceInfo;
import unnamed.DownloadInfo;
import unnamed.DownloadMonitor;
import unnamed.FloatCopyController;
import unnamed.FloatCopyView;
import unnamed.FloatWindowUtils;
import unnamed.NetworkDataManager;
import unnamed.PushMessageHandler;
import unnamed.PushProtocol;
import unnamed.SearchNotifyPrefs;
import unnamed.SearchNotifyUpdater;
import unnamed.StatsDispatcher;
import unnamed.TaskExecutor;

public class CoreService extends Service {
    /**
     * What code of the self-repeating refresh message. Each handled message schedules the next one
     * 60 000 ms later, but only while the preference stays enabled.
     */
    private static final int MSG_PERIODIC_REFRESH = 1044992;

    Context appContext;
    /**
     * Created without a Looper argument, so it is bound to the thread that builds the service,
     * which is the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PERIODIC_REFRESH:
                    // When the preference has been switched off, this pass updates nothing and
                    // does not reschedule, so the loop ends.
                    if (SearchNotifyPrefs.getInstance(appContext).isEnabled() && handler != null) {
                        SearchNotifyUpdater.getInstance(appContext).update();
                        handler.sendEmptyMessageDelayed(MSG_PERIODIC_REFRESH, 1000 * 60);
                    }
                    break;
            }
        }
    };

    private BrowserOperator browserOperator;
    private DownloadMonitor downloadMonitor;
    /**
     * Handles the four actions added to the filter near the end of onCreate.
     */
    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                // A locale change switches the search notification preference off.
                SearchNotifyPrefs.getInstance(appContext).setEnabled(false);
                updateNotifyState();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                // Pending refresh messages are removed before a new one is queued, so turning the
                // screen on repeatedly still leaves only one message and one loop.
                if (SearchNotifyPrefs.getInstance(appContext).isEnabled() && handler != null) {
                    handler.removeMessages(MSG_PERIODIC_REFRESH);
                    handler.sendEmptyMessageDelayed(MSG_PERIODIC_REFRESH, 1000 * 60);
                }
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // Turning the screen off stops the refresh loop until the screen comes on again.
                if (SearchNotifyPrefs.getInstance(appContext).isEnabled() && handler != null) {
                    handler.removeMessages(MSG_PERIODIC_REFRESH);
                }
            } else if (intent.getAction().equals("action_update_notify_text")) {
                // Handles the notify-text broadcast. It schedules the same intent again one day
                // later, so the broadcast repeats daily, and then requests search data.
                AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(ALARM_SERVICE);
                // The PendingIntent wraps the received intent with request code 0. AlarmManager
                // replaces an alarm that has a matching PendingIntent, so repeated broadcasts keep
                // one pending alarm rather than stacking them.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, 0);
                long triggerTime = System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS; // 1天
                // From API 19 plain set() may deliver late, so setExact is used there; older
                // versions use set().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                }
                // The network request runs on the TaskExecutor, not on the receiver's main thread.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        SearchProtocolInfo requestInfo = new SearchProtocolInfo();
                        requestInfo.pos = "homepage";
                        requestInfo.setRequestAll();
                        NetworkDataManager.getInstance(appContext).request(requestInfo);
                    }
                });
            }
        }
    };
    /**
     * The clipboard watcher is created only when null, so clipboard setup runs at most once per
     * service instance; onDestroy uses it to remove the system listener.
     */
    private ClipboardWatcher clipboardWatcher;
    private ClipboardWatcher.OnClipChangedListener clipboardListener;
    /**
     * Holds the floating copy view and the last copied text. It is read by the clipboard listener
     * and by the float-copy action in onStartCommand.
     */
    FloatCopyController floatCopyController;

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        // Only below API 18 the service goes to the foreground with a bare Notification. Any
        // exception is swallowed so the rest of onCreate still runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                Notification notification = new Notification();
                notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
                // The priority field exists from API 16.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // setPriority
                    notification.priority = Notification.PRIORITY_MAX;
                }
                startForeground(10811, notification);
            } catch (Exception e) {
            }
        }

        appContext = getApplicationContext();
        // All users share one lazily created static DownloadMonitor; this service keeps a
        // reference for onStartCommand, dump and onDestroy.
        if (DownloadMonitor.instance == null) {
            DownloadMonitor.instance = new DownloadMonitor(appContext);
        }
        downloadMonitor = DownloadMonitor.instance;

        // One BrowserOperator receives three registrations: screen events and media events on its
        // context, plus a custom action through LocalBroadcastManager.
        browserOperator = new BrowserOperator(appContext);

        // 系统广播监听
        IntentFilter screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        browserOperator.context.registerReceiver(browserOperator, screenIntentFilter);

        // 添加SD卡事件监听器
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media mount and eject broadcasts carry a file: data URI, and a filter without this
        // scheme would not match them.
        intentFilter.addDataScheme("file");
        browserOperator.context.registerReceiver(browserOperator, intentFilter);

        IntentFilter filter = new IntentFilter("com.apus.browser.action.CKUGR");
        // LocalBroadcastManager delivers only broadcasts sent inside this process through the same
        // manager.
        LocalBroadcastManager.getInstance(browserOperator.context).registerReceiver(browserOperator, filter);

        //剪切板监听记录
        if (clipboardWatcher == null) {
            clipboardWatcher = new ClipboardWatcher();
            // Shows new clipboard text in the floating view when float windows are allowed and the
            // text is not empty. The view is created on first use. Text is shown only when the
            // view is hidden and the text differs from the last one; for example, copying "abc"
            // twice shows it only the first time.
            clipboardListener = new ClipboardWatcher.OnClipChangedListener() {
                @Override
                public final void onClipChanged(String text) {
                    if (floatCopyController != null) {
                        FloatCopyController controller = floatCopyController;
                        if (FloatWindowUtils.isAllowed(controller.context) && !TextUtils.isEmpty(text)) {
                            if (controller.floatView == null) {
                                controller.floatView = new FloatCopyView(controller.context);
                                controller.floatView.callback = new FloatCopyController.OpenCallback(controller);
                            }
                            if (!controller.floatView.isShown() && !TextUtils.equals(controller.lastText, text)) {
                                if (TextUtils.isEmpty(controller.lastText)) {
                                    controller.lastText = text;
                                }
                                controller.lastText = text;
                                controller.floatView.show(text, false);
                            }
                        }
                    }
                }
            };
            ClipboardWatcher watcher = clipboardWatcher;
            // The system clipboard listener is added only if the watcher has no ClipboardManager
            // yet. If getting the service fails, the exception is ignored and the watcher receives
            // no system events.
            if (watcher.clipboardManager == null) {
                try {
                    watcher.clipboardManager = (ClipboardManager) appContext.getSystemService(CLIPBOARD_SERVICE);
                    watcher.clipChangedListener = new ClipboardWatcher.PrimaryClipListener(watcher);
                    if (watcher.clipboardManager != null) {
                        watcher.clipboardManager.addPrimaryClipChangedListener(watcher.clipChangedListener);
                    }
                } catch (Exception e) {
                }
            }
            // Listener additions are made while holding the list's own lock.
            synchronized (watcher.listeners) {
                watcher.listeners.add(clipboardListener);
            }
            // Created after the listener is registered; the listener checks for null, so clip
            // changes before this point are ignored.
            floatCopyController = new FloatCopyController(appContext);
        }

        IntentFilter homepageIntentFilter = new IntentFilter();
        homepageIntentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        homepageIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        homepageIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        homepageIntentFilter.addAction("action_update_notify_text");
        // Registered before updateNotifyState runs at the end of onCreate, so the notify-text
        // broadcast sent from there is received here.
        registerReceiver(eventReceiver, homepageIntentFilter);

        // 记录服务启动
        ActionStats.record(appContext, 11150, 1);

        // 初始化消息推送
        PushMessageManager pushManager = PushMessageManager.getInstance();
        // Identifies the client to the push manager with fixed version and product strings, and
        // with client and channel ids read from DeviceInfo.
        PushProtocol protocolImpl = new PushProtocol() {
            @Override
            public final String getVersionName() {
                return "1.0.5.1001";
            }

            @Override
            public final String getClientId() {
                return DeviceInfo.getClientId(appContext);
            }

            @Override
            public final String getVersionCode() {
                return "20090";
            }

            @Override
            public final String getChannelId() {
                return DeviceInfo.getChannelId(appContext);
            }

            @Override
            public final String getProductId() {
                return "100114";
            }
        };
        pushManager.context = getApplicationContext();
        boolean protocolChanged;
        // protocolChanged is true only when a protocol was already set and at least one of its
        // five fields differs from the new one. On the first onCreate the old protocol is null, so
        // the flag is false.
        if (pushManager.protocol != null && !pushManager.protocol.equals(protocolImpl)
                && (!TextUtils.equals(pushManager.protocol.getProductId(), protocolImpl.getProductId())
                || !TextUtils.equals(pushManager.protocol.getVersionName(), protocolImpl.getVersionName())
                || !TextUtils.equals(pushManager.protocol.getChannelId(), protocolImpl.getChannelId())
                || !TextUtils.equals(pushManager.protocol.getClientId(), protocolImpl.getClientId())
                || !TextUtils.equals(pushManager.protocol.getVersionCode(), protocolImpl.getVersionCode()))) {
            pushManager.protocol = protocolImpl;
            protocolChanged = true;
        } else {
            pushManager.protocol = protocolImpl;
            protocolChanged = false;
        }
        // The push receiver and the handler on the main looper are each created once and reused by
        // later calls.
        if (pushManager.getContext() != null) {
            if (pushManager.receiver == null) {
                pushManager.receiver = pushManager.new PushReceiver();
                IntentFilter pushIntentFilter = new IntentFilter();
                pushIntentFilter.addAction("com.wasp.push.onconnlost");
                pushIntentFilter.addAction("com.wasp.push.onreceivemsg");
                pushIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
                try {
                    pushManager.getContext().registerReceiver(pushManager.receiver, pushIntentFilter);
                } catch (Exception e) {
                }
            }
            if (pushManager.handler == null) {
                pushManager.handler = new PushMessageManager$2(pushManager, pushManager.getContext().getMainLooper());
            }
        }
        // The submitted task receives the new protocol and the change flag.
        pushManager.executor.submit(new PushMessageManager$1(pushManager, protocolImpl, protocolChanged));

        // 默认消息处理器
        PushMessageHandler messageHandler = new BrowserPushHandler();
        if (!TextUtils.isEmpty("120")) {
            // Removing and then putting replaces any handler registered for command "120" by an
            // earlier onCreate.
            pushManager.handlers.remove("120");
            pushManager.handlers.put("120", messageHandler);
            try {
                // The command number is parsed from the same "120" string, and a parse failure is
                // ignored.
                messageHandler.setCommand(Integer.valueOf("120"));
            } catch (NumberFormatException e) {
            }
        }

        updateNotifyState();
    }

    /**
     * Acts only while the preference is on. On API 24 and 25 it switches the preference off; on
     * other versions it keeps it on and starts the refresh loop 60 s later. In both cases it
     * broadcasts the notify-text action, which eventReceiver turns into the daily alarm and data
     * request.
     */
    private void updateNotifyState() {
        if (SearchNotifyPrefs.getInstance(appContext).isEnabled()) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                SearchNotifyPrefs.getInstance(appContext).setEnabled(false);
            } else {
                SearchNotifyPrefs.getInstance(appContext).setEnabled(true);
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MSG_PERIODIC_REFRESH, 1000 * 60);
                }
            }
            Intent intent = new Intent("action_update_notify_text");
            appContext.sendBroadcast(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            // Intents with no action, or with the search-box notification action, skip the action
            // dispatch.
            if (!TextUtils.isEmpty(action) && !"com.superunit.browser.show.searchbox.notification".equals(action)) {
                // Shows the last copied text again, with the second argument true, if the floating
                // view exists and is hidden.
                if ("com.superunit.browser.show.float.copy.view".equals(action)) {
                    if (floatCopyController != null) {
                        FloatCopyController controller = floatCopyController;
                        if (FloatWindowUtils.isAllowed(controller.context) && !TextUtils.isEmpty(controller.lastText)
                                && controller.floatView != null && !controller.floatView.isShown()) {
                            controller.floatView.show(controller.lastText, true);
                        }
                    }
                } else if ("com.superunit.browser.action.statistic_onstop".equals(action)) {
                    // Leaving the main screen sends the events collected so far.
                    StatsDispatcher.flush();
                } else if ("com.superunit.browser.restart.main.activity".equals(action)) {
                    // Asks BrowserOperator's handler to process message 4 after 100 ms; onDestroy
                    // removes any pending message 4.
                    if (browserOperator != null) {
                        if (browserOperator.handler != null) {
                            browserOperator.handler.sendEmptyMessageDelayed(4, 100L);
                        }
                    }
                }
            }
        }

        // 下载查询
        if (intent != null && intent.getBooleanExtra("extra_query_download_message", false)) {
            // Checked independently of the action, so any start intent with this extra set
            // triggers a download query.
            if (downloadMonitor != null) {
                downloadMonitor.queryDownloads();
            }
        }

        // START_STICKY lets the system recreate the service after it is killed, calling
        // onStartCommand with a null intent, which the null checks above allow for.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The system clipboard listener is removed first. The finally block clears the watcher's
        // listeners even if that removal throws.
        if (clipboardWatcher != null) {
            ClipboardWatcher watcher = clipboardWatcher;
            try {
                if (watcher.clipboardManager != null) {
                    watcher.clipboardManager.removePrimaryClipChangedListener(watcher.clipChangedListener);
                }
            } catch (Exception e) {
            } finally {
                watcher.listeners.clear();
            }
        }

        if (browserOperator != null) {
            // One unregister call removes the receiver from every filter it was registered with on
            // that context, so both screen and media registrations end here. The local
            // registration is removed separately.
            browserOperator.context.unregisterReceiver(browserOperator);
            LocalBroadcastManager.getInstance(browserOperator.context).unregisterReceiver(browserOperator);
            if (browserOperator.handler != null) {
                browserOperator.handler.removeMessages(4);
            }
        }

        // On API 24 and 25 the preference is switched off when the service stops.
        if (SearchNotifyPrefs.getInstance(appContext).isEnabled() && (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)) {
            // 关闭后需要取消
            SearchNotifyPrefs.getInstance(appContext).setEnabled(false);
        }
        SearchNotifyPrefs notifyPrefs = SearchNotifyPrefs.getInstance(appContext);
        // Stops any refresh pending on the preference object's own handler.
        if (notifyPrefs.handler != null) {
            notifyPrefs.handler.removeMessages(SearchNotifyPrefs.MSG_REFRESH);
        }
        if (downloadMonitor != null) {
            // Detaches the DownloadMonitor's content observer.
            downloadMonitor.context.getContentResolver().unregisterContentObserver(downloadMonitor.observer);
        }
        // Matches the registration of eventReceiver made in onCreate.
        unregisterReceiver(eventReceiver);

        ActionStats.record(appContext, 11292, 1);

        // Stops this service's own one-minute refresh loop.
        if (handler != null) {
            handler.removeMessages(MSG_PERIODIC_REFRESH);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and runs only when started.
        return null;
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        // Prints every tracked download, for example through dumpsys. Cookies and referer are
        // printed only as yes or no, not as their values.
        for (DownloadInfo info : downloadMonitor.downloads.values()) {
            writer.println("DownloadInfo:");
            writer.print("  mId=");
            writer.print(info.id);
            writer.print(" mLastMod=");
            writer.print(info.lastMod);
            writer.print(" mPackage=");
            writer.print(info.packageName);
            writer.print(" mUid=");
            writer.println(info.uid);

            writer.print("  mUri=");
            writer.print(info.uri);
            writer.print(" mMimeType=");
            writer.print(info.mimeType);
            writer.print(" mCookies=");
            writer.print(info.cookies != null ? "yes" : "no");
            writer.print(" mReferer=");
            writer.println(info.referer != null ? "yes" : "no");

            writer.print("  mUserAgent=");
            writer.println(info.userAgent);

            writer.print("  mFileName=");
            writer.println(info.fileName);

            writer.print("  mStatus=");
            writer.print(info.status);
            writer.print(" mCurrentBytes=");
            writer.print(info.currentBytes);
            writer.print(" mTotalBytes=");
            writer.println(info.totalBytes);

            writer.print("  mNumFailed=");
            writer.print(info.numFailed);
            writer.print(" mRetryAfter=");
            writer.println(info.retryAfter);
        }
    }
}
