/*
 * Each getInstance builds a fresh object; update asks SearchNotifyPrefs whether to show and posts
 * that refresh.
 */
package unnamed;

import android.content.Context;

/**
 * Refreshes the search-bar notification while its switch allows it (CoreService calls it every
 * minute while the screen is on).
 */
public final class SearchNotifyUpdater {
    private final Context context;

    private SearchNotifyUpdater(Context context) {
        this.context = context;
    }

    public static SearchNotifyUpdater getInstance(Context context) {
        return new SearchNotifyUpdater(context);
    }

    public void update() {
        SearchNotifyPrefs prefs = SearchNotifyPrefs.getInstance(context);
        // With the switch off, or on Android 7.0 and 7.1, this cancels the notification.
        prefs.refreshNotification(prefs.shouldShowNotification());
    }
}
