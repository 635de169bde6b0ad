/*
 * Stores the search-bar notification switch through SpUtils in the service_process_sp file, then
 * posts a refresh to a main-looper handler that builds or cancels the ongoing notification.
 * setEnabled and SearchNotifyUpdater both go through refreshNotification, so every show or cancel
 * runs on the main thread, whichever thread asked. The notification's tap and its action button
 * each carry an action code in EXTRA_NOTIFY_ACTION for SuperBrowserActivity.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvivo.browser.R;

/**
 * The search-bar notification switch, kept in the multi-process store so the settings screen,
 * the main activity and CoreService read one value, and the notification it shows.
 */
public final class SearchNotifyPrefs {
    /**
     * Shares its value with NOTIFY_ID; handleMessage ignores any other what.
     */
    public static final int MSG_REFRESH = 1044736;
    public static final int NOTIFY_ID = 1044736;
    /** Int extra of the notification's intents: 1 opens the search bar, 2 the settings screen. */
    public static final String EXTRA_NOTIFY_ACTION = "extra_search_notify_action";
    private static SearchNotifyPrefs sInstance;

    public Context context;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                // arg1 carries the show flag: 1 shows, 0 cancels.
                showNotification(msg.arg1 == 1);
            }
        }
    };

    public static synchronized SearchNotifyPrefs getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new SearchNotifyPrefs(ctx.getApplicationContext());
        }
        return sInstance;
    }

    private SearchNotifyPrefs(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        // Off when nothing is stored or the provider read fails.
        return SpUtils.getBoolean(context, "service_process_sp", "sp_key_settings_notification_search_bar", false);
    }

    /** Stores the switch and shows or removes the notification to match. */
    public void setEnabled(boolean enabled) {
        SpUtils.putBoolean(context, "service_process_sp", "sp_key_settings_notification_search_bar", enabled);
        refreshNotification(enabled);
    }

    /**
     * isSearchBarEnabled, setSearchBarEnabled and applySetting are plain aliases of isEnabled and
     * setEnabled.
     */
    public boolean isSearchBarEnabled() {
        return isEnabled();
    }

    public void setSearchBarEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void applySetting(boolean enabled) {
        setEnabled(enabled);
    }

    /** Off on Android 7.0 and 7.1, where the notification is not kept. */
    public boolean shouldShowNotification() {
        return isEnabled() && Build.VERSION.SDK_INT != 24 && Build.VERSION.SDK_INT != 25;
    }

    public void refreshNotification(boolean show) {
        // Dropping any queued refresh first means only the latest show or cancel request runs.
        handler.removeMessages(MSG_REFRESH);
        handler.obtainMessage(MSG_REFRESH, show ? 1 : 0, 0).sendToTarget();
    }

    private PendingIntent actionIntent(int action) {
        Intent intent = new Intent().setClassName(context, "com.selvivo.browser.main.SuperBrowserActivity");
        intent.putExtra(EXTRA_NOTIFY_ACTION, action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The action doubles as the request code, so the open-search and settings intents stay two
        // separate PendingIntents; FLAG_UPDATE_CURRENT refreshes their extras, and FLAG_IMMUTABLE
        // is added from API 23.
        return PendingIntent.getActivity(context, action, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

    void showNotification(boolean show) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!show) {
            manager.cancel(NOTIFY_ID);
            return;
        }
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating search_bar again when it already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("search_bar",
                    context.getString(R.string.search_notify_text), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, "search_bar");
        } else {
            builder = new Notification.Builder(context);
        }
        // Ongoing, so the user cannot swipe it away; a tap sends OPEN_SEARCH and the button sends
        // OPEN_SETTINGS.
        builder.setSmallIcon(android.R.drawable.ic_menu_search)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.search_notify_text))
                .setOngoing(true)
                .setContentIntent(actionIntent(NotificationActionDispatcher.OPEN_SEARCH))
                .addAction(android.R.drawable.ic_menu_preferences, context.getString(R.string.search_notify_settings), actionIntent(NotificationActionDispatcher.OPEN_SETTINGS));
        // The same id every time, so a refresh replaces the shown notification rather than adding
        // another.
        manager.notify(NOTIFY_ID, builder.build());
    }
}
