/*
 * Declares the screen contract that the activity and the controller call. Lifecycle, layout,
 * search and page-state operations are abstract. Default methods forward each caller-side name to
 * the matching BrowserView method, so an implementation only writes the BrowserView side for
 * those.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * The screen as the activity and the controller hold it: BrowserView under the names they call,
 * plus what the activity needs besides.
 */
public interface BrowserUi extends BrowserView {
    void onConfigurationChanged();
    void onFirstWindowFocus();
    void setPortrait(boolean portrait);
    void setSearchBarVisible(boolean visible);
    void setMenuButtonVisible(boolean visible);
    void updateBottomBar();
    void updatePageState();
    void showHomePage();
    void onActivityResult(int requestCode, int resultCode);
    void openSearch(String text);
    void setSearchText(String text);

    default void openMenu() { showMenu(); }
    default void setTopBarVisible(boolean visible) { setTopVisible(visible); }
    default void setBottomBarVisible(boolean visible) { setBottomVisible(visible); }
    /**
     * Passes the current progress value back in, so only the visibility changes.
     */
    default void setProgressBarVisible(boolean visible) { setProgressVisible(getProgress(), visible); }
    default void onDispatchTouch(MotionEvent event) { handleTouch(event); }
    default void onTrackTouch(MotionEvent event) { onTouchUp(event); }
    /**
     * Computed from getCustomView instead of a separate flag, so it always matches the view
     * currently held.
     */
    default boolean isCustomViewShowing() { return getCustomView() != null; }
}
