/*
 * Holds only the listener a page uses to report loading, progress, instant-mode, tab and page
 * changes.
 */
package unnamed;

/**
 * A page shown on the main screen (the home page's parts) and what it reports.
 */
public final class PageView {
    public interface Listener {
        void onInstantChanged(boolean instant);

        void onProgressChanged(int newProgress);

        void onLoadStarted();

        void onLoadFinished();

        void onTabChanged();

        void onPageChanged();
    }
}
