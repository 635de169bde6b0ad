/*
 * Reads an intent's action code and routes it to one NotificationActionListener method. The two
 * keyword actions also get the query extra.
 */
package unnamed;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;

/**
 * Reads which action the search-bar notification asked for (its int extra
 * SearchNotifyPrefs.EXTRA_NOTIFY_ACTION) and calls the matching listener method. Keywords come as
 * SearchManager.QUERY; a hotword intent is also a SEARCH intent, whose words the main screen
 * opens in a new tab.
 */
public final class NotificationActionDispatcher {
    public static final int OPEN_SEARCH = 1;
    public static final int OPEN_SETTINGS = 2;
    public static final int SEARCH_KEYWORD = 3;
    public static final int HOTWORD = 4;

    /** The dispatcher keeps no state, so there is nothing to set up. */
    public static void init(Activity activity) {
    }

    /**
     * A missing extra reads as 0, which matches no action constant.
     */
    public static int getAction(Intent intent) {
        return intent.getIntExtra(SearchNotifyPrefs.EXTRA_NOTIFY_ACTION, 0);
    }

    public static void handle(Intent intent, NotificationActionListener listener) {
        // Codes other than 1 to 4, including 0, fall to default and call nothing.
        switch (getAction(intent)) {
            case OPEN_SEARCH:
                listener.onOpenSearch();
                break;
            case OPEN_SETTINGS:
                listener.onOpenSettings();
                break;
            case SEARCH_KEYWORD:
                // The query is null when the intent carries none, and it is passed on unchanged.
                listener.onSearchKeyword(intent.getStringExtra(SearchManager.QUERY));
                break;
            case HOTWORD:
                listener.onHotwordClick(intent.getStringExtra(SearchManager.QUERY));
                break;
            default:
                break;
        }
    }
}
