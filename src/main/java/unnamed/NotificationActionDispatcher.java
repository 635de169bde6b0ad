package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Reads the action of an intent sent from the search-bar notification and calls the matching
 * listener method. Intents with any other action are left alone.
 */
public final class NotificationActionDispatcher {
    public static final String ACTION_OPEN_SEARCH = "com.superunit.browser.action.notify_open_search";
    public static final String ACTION_SEARCH_KEYWORD = "com.superunit.browser.action.notify_search_keyword";
    public static final String ACTION_OPEN_SETTINGS = "com.superunit.browser.action.notify_open_settings";
    public static final String ACTION_HOTWORD = "com.superunit.browser.action.notify_hotword";
    public static final String EXTRA_KEYWORD = "extra_notify_keyword";

    static Context context;

    public static void init(Activity activity) {
        context = activity.getApplicationContext();
    }

    public static void handle(Intent intent, NotificationActionListener listener) {
        String action = intent.getAction();
        if (ACTION_OPEN_SEARCH.equals(action)) {
            listener.onOpenSearch();
        } else if (ACTION_SEARCH_KEYWORD.equals(action)) {
            listener.onSearchKeyword(intent.getStringExtra(EXTRA_KEYWORD));
        } else if (ACTION_OPEN_SETTINGS.equals(action)) {
            listener.onOpenSettings();
        } else if (ACTION_HOTWORD.equals(action)) {
            listener.onHotwordClick(intent.getStringExtra(EXTRA_KEYWORD));
        }
    }
}
