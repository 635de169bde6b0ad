package unnamed;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Commands the browser accepts from dialogs and other controllers. ExitDialogController$1 uses
 * onResume and showMenu.
 */
public interface BrowserController {
    void onPause();
    void onResume();
    void onBack();
    void goBack();
    void goForward();
    void setHomeUrl(String url);
    void showUrl(String url);
    void setSearchUrl(String url);
    void loadUrlQuietly(String url, boolean force);
    void closeTab();
    void addTab(TabItem tab);
    void selectTab(int tabIndex);
    void setTitleText(String titleText);
    void saveBookmark(String title, String url, Bitmap favicon);
    void reload();
    void onDestroy();
    void stop();
    boolean isLoading();
    void setTabVisible(int tabIndex, boolean visible);
    void setProgress(int progress);
    void setTitle(String title);
    void setFavicon(String iconUrl);
    void scrollBy(float x, float y);
    /**
     * Flags: load in the active tab instead of a new one, switch to the new tab, and whether the
     * request came from the tab overview.
     */
    void openNewTab(String url, boolean openInActiveTab, boolean switchToNewTab, boolean startedFromOverview);
    /**
     * Same shape as BrowserView.restoreTabs, with the flags named for loading every tab once and
     * restoring on the UI.
     */
    void restoreTabs(List<TabItem> tabs, List<TabItem> removedTabs, boolean forceLoadAllOnce, boolean restoreAllOnUi);
    void loadUrl(String url);
    void setFullscreen(boolean fullScreen);
    boolean isTabOpen();
    void setListener(NativeAd listener);
    void openUrlInTab(String url, int tabIndex);
    void clearTabs();
    void setNightMode(boolean nightMode);
    void addBookmark(String title, String url, Bitmap favicon);
    void refreshTabs();
    void hideTabs();
    void showTabs();
    void saveTabs();
    void showMenu();
    void hideMenu();
    TabController getController();
}
