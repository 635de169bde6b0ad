/*
 * Declares what a browser view must offer: tab handling, navigation and loading, the toolbars,
 * menu and find bar, fullscreen and custom views, night mode, thumbnails and page events. Many of
 * its names match BrowserCommands (loadUrl, goBack, restoreTabs, setTabVisible, saveTabs and
 * others), so the same kinds of command can be carried by the view itself. None of its methods
 * have a body; every behaviour depends on the class that implements it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.List;

public interface BrowserView {
    void addTab(TabItem tab);
    void openNewTab();
    void closeTab();
    void onNewIntent();
    void showTabSwitcher();
    void hideTabSwitcher();
    void clearHistory();
    void setSearchEngine(String url);
    void finishActivity();
    View getContentView();
    void setSearchUrl(String url);
    void setFullscreen(boolean enter);
    void resetView();
    void onPause();
    void showUrl(String url);
    void stop();
    FrameLayout getVideoContainer();
    View getCustomView();
    void hideCustomView();
    void setRecording(boolean record);
    void selectTab(int index);
    void closeAllTabs();
    void onDestroy();
    void reload();
    void setTabVisible(int tabIndex, boolean visible);
    void goBack();
    void onResume();
    void clearTabs();
    void goForward();
    void setListener(NativeAd listener);
    void setHomeUrl(String url);
    void scrollBy(float x, float y);
    void openUrlInTab(String url, int tabIndex);
    boolean isLoading();
    void setNightMode(boolean enabled);
    void saveTabs();
    void setTitleText(String title);
    boolean isNightModeOn();
    void loadUrlQuietly(String url, boolean force);
    void onBack();
    void setTitle(String title);
    void loadUrl(String url);
    void setProgress(int progress);
    /**
     * The signature is the same as BrowserCommands.restoreTabs, but here the two flags are named
     * restoreHistory and restoreClosed.
     */
    void restoreTabs(List<TabItem> tabs, List<TabItem> removedTabs, boolean restoreHistory, boolean restoreClosed);
    void refreshTabs();
    boolean isTabOpen();
    void openUrlWithTitle(String url, String title);
    void refreshFavicon();
    List<TabItem> getClosedTabs();
    /**
     * The Bitmap returned is what the implementation captures for the given ScreenInfo.Mode; full
     * is passed through unchanged.
     */
    Bitmap captureThumbnail(ScreenInfo.Mode mode, boolean full);
    void undoClose();
    void dismissPopup();
    void scrollTo(int x, int y);
    void updateTab(Tab tab);
    void setTabPosition(Tab tab, int position);
    void onPageStarted(Tab tab, WebView webView, String url);
    void setTabLoading(Tab tab, boolean loading);
    void showBookmarks();
    void showHistory();
    void showDownloads();
    void onStart();
    void onStop();
    void hideToolbarDelayed();
    void showToolbar();
    void hideToolbar();
    void showThumbnail(Bitmap bitmap, int index, boolean hasContent);
    void setPaddingTop(int paddingTop);
    void removeTab(TabItem tab);
    void setSize(int width, int height);
    boolean isLoaded();
    /**
     * This is the long-press hook that BrowserController.onLongClick forwards a hit-test result to
     * when its ui is of this kind; true means the press was used.
     */
    boolean onLongPress(View view, WebView.HitTestResult result);
    int getProgress();
    int getTabCount();
    String getTitleAt(int index);
    void setScrollable(boolean scrollable);
    void setEnabledMenu(boolean enabled);
    void setVisible(boolean visible);
    void setTopVisible(boolean visible);
    void showFindBar();
    void hideFindBar();
    boolean isShowingHome();
    void setBookmarks(List<BookmarkItem> bookmarks, boolean animate);
    void handleTouch(MotionEvent event);
    /**
     * Takes the tab and its current, visible, flag and hidden states together with a count, in one
     * call.
     */
    void updateTabState(Tab tab, boolean isCurrent, boolean isVisible, boolean isFlag, int count, boolean isHidden);
    void hideMenu();
    void showMenu();
    void setProgressVisible(int progress, boolean visible);
    void setBottomVisible(boolean visible);
    boolean isPrivate();
    void setAdBlock(boolean enabled);
    void setDuration(long duration);
    void onTouchUp(MotionEvent event);
    void setFocusable(boolean focusable);
    /**
     * The orientation and callback come as the WebChromeClient gave them for a custom view, such
     * as a fullscreen video.
     */
    void showCustomView(View view, int orientation, WebChromeClient.CustomViewCallback callback);
    void setMode(ScreenInfo.Mode mode);

    void setMaxHeight(int height);
    void refreshNightModeState();

    void setLocked(boolean locked);

    void onPageReady();

    void onPageLoaded();

    void showMessage(String title, String url, int duration, int position);

    void onEnterFullscreen();

    void onExitFullscreen();
}
