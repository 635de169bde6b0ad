/*
 * Registers a content observer on the bookmarks URI and its descendants as soon as it is built.
 * Each change asks the controller's UI, when there is one, to refresh the page state.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the bookmarks table; a change refreshes the current page's state on the screen.
 */
public final class BookmarkObserver {
    public Context context;
    public ContentObserver observer;

    public BookmarkObserver(final BrowserController controller) {
        this.context = controller.context;
        // The Handler binds to the Looper of the constructing thread, so onChange runs there, and
        // construction needs a thread that has a Looper.
        this.observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                if (controller.ui != null) {
                    controller.ui.updatePageState();
                }
            }
        };
        context.getContentResolver().registerContentObserver(
                BrowserDbHelper.BOOKMARKS_URI, true, observer);
    }
}
