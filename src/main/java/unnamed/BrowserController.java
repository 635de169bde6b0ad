/*
 * Runs the browser's main screen: it holds the TabManager, the UI reference and the helper
 * controllers, turns intents, typed text and the back key into tab actions, and takes what the
 * tabs' WebViews report through WebEventListener. At start-up BrowserStateSaver.handleIntent calls
 * handleRestore, which takes the URL or words from the intent and rebuilds the tabs in initTabs.
 * saveState goes the other way: it packs the URLs of the non-incognito tabs into a Bundle, and the
 * saver writes that Bundle on its work thread. Page-start, progress, history, icon and title
 * events change the UI only when they come from tabManager.currentTab.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selvivo.browser.download_v2.DownloadController;
import com.selvivo.browser.main.SuperBrowserActivity;

import java.util.ArrayList;
import java.util.List;

import tercel.org.windbell.controller.WindBellController;

/**
 * Commands the browser accepts from dialogs and other controllers. ExitDialogController's exit
 * button uses onResume.
 */
interface BrowserCommands {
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
     * Flags: an incognito tab, load in the active tab instead of a new one, and open in the
     * background (the current tab stays in front), as SuperBrowserActivity passes them.
     */
    void openNewTab(String url, boolean incognito, boolean openInActiveTab, boolean background);
    /**
     * removedTabs are added to the controller's closed-tab list, and restoreAllOnUi refreshes the
     * UI's tab list once every tab has been reopened.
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
    TabManager getController();
}

/**
 * The main screen's controller: it owns the tabs, opens URLs and searches, handles keys and
 * intents, and hears what the tabs' WebViews report.
 */
public class BrowserController implements BrowserCommands, WebEventListener {
    public static boolean clickLockerNews;
    public BrowserUi ui;
    public TabManager tabManager;
    public Context context;
    public Activity activity;
    public boolean stopped;
    public boolean restoredFromState;
    public boolean paused;
    public boolean destroyed;
    public boolean searchRequested;
    public DownloadController downloadController;
    public BrowserStateSaver stateManager;
    public GuidePopupController popupController;
    public AdController adController;
    public WindBellController windBellController;
    public FileChooserHandler fileChooser;
    public BookmarkObserver bookmarkObserver;
    public BroadcastReceiver localReceiver;
    public Handler handler = new Handler();
    public PermissionHelper permissionHelper;
    /**
     * Set by parseIntentExtras and handed to the next tab that openNewTab creates, then cleared,
     * so at most one new tab inherits it.
     */
    boolean hotwordPending;
    ExitDialogController exitDialog;
    /**
     * Filled by onTabClosed and by the removedTabs of restoreTabs, and emptied item by item
     * through onTabRemoved.
     */
    List<TabItem> closedTabs = new ArrayList<TabItem>();

    public BrowserController(SuperBrowserActivity activity, boolean freshStart, boolean ctgLocker) {
        this.activity = activity;
        // context must be set before BrowserStateSaver is built, because that constructor reads
        // host.context. ui stays null here, and onResume, handleKeyDown, openNewTab and
        // onAccountChanged test it before use.
        this.context = activity.getApplicationContext();
        this.tabManager = new TabManager(this);
        this.downloadController = new DownloadController(activity);
        this.stateManager = new BrowserStateSaver(this);
        this.popupController = new GuidePopupController();
        this.adController = new AdController(context);
        this.windBellController = new WindBellController(activity);
        this.bookmarkObserver = new BookmarkObserver(this);
        this.permissionHelper = new PermissionHelper(activity);
        this.exitDialog = new ExitDialogController(activity, this);
    }

    public static boolean isSearchIntent(Intent intent) {
        // A null intent gives a null action, and neither equals call matches null, so the result
        // is false.
        String action = intent == null ? null : intent.getAction();
        return Intent.ACTION_SEARCH.equals(action) || Intent.ACTION_WEB_SEARCH.equals(action);
    }

    /** The page a VIEW intent names, or the words of a search intent; null for anything else. */
    public String getUrlFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // The data string is returned as it is and may be null, so a VIEW intent without data
            // behaves like no URL.
            return intent.getDataString();
        }
        if (isSearchIntent(intent)) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // A missing or empty query gives null; otherwise the words are trimmed, so "  cats "
            // becomes "cats".
            return TextUtils.isEmpty(query) ? null : query.trim();
        }
        return null;
    }

    /** A page opened from a notification hotword keeps its tab's hotwordPending until logged. */
    public void parseIntentExtras(Intent intent) {
        // The field is assigned rather than OR'd, so a later intent from any other source clears a
        // flag that is still pending.
        hotwordPending = NotificationActionDispatcher.getAction(intent) == NotificationActionDispatcher.HOTWORD;
    }

    public void checkIntentSource(Intent intent) {
    }

    /**
     * Tabs of a saved Bundle when it has any; and one tab for the intent: its saved page, its URL or
     * words, or (only without saved tabs, or for an empty search) the home page.
     */
    public void initTabs(Bundle state, Intent intent, String url) {
        ArrayList<String> urls = state == null ? null : state.getStringArrayList("tab_urls");
        String savedPage = intent == null ? null : intent.getStringExtra("extra_saved_page_file_name");
        if (urls != null && !urls.isEmpty()) {
            for (String tabUrl : urls) {
                tabManager.createTab(tabUrl, false, false);
            }
            // A missing current_tab gives 0, and a saved index past the end is clamped to the last
            // tab: 3 URLs with current_tab 5 select index 2.
            int current = Math.min(state.getInt("current_tab", 0), urls.size() - 1);
            tabManager.switchToTab(tabManager.tabs.get(current), false, null);
            // With saved tabs and nothing in the intent (no URL, no saved page, not a search), the
            // restored tabs are all that open.
            if (TextUtils.isEmpty(url) && TextUtils.isEmpty(savedPage) && !isSearchIntent(intent)) {
                return;
            }
        }
        if (!TextUtils.isEmpty(savedPage)) {
            // A saved page wins over any URL: a blank tab is opened first and the page file is
            // loaded into it.
            openNewTab(null, false, false, false);
            tabManager.currentTab.loadSavedPage(savedPage, false);
        } else if (TextUtils.isEmpty(url)) {
            openNewTab(null, false, false, false);
            // A search intent with an empty query still gets a blank tab, and the search box opens
            // with no text.
            if (isSearchIntent(intent)) {
                ui.openSearch("");
            }
        } else {
            String converted = UrlConverter.getInstance(context).convert(url);
            // When UrlConverter gives an empty result, the raw url is loaded. The incognito flag
            // comes from the intent's load_in_incognito extra and defaults to false.
            openNewTab(TextUtils.isEmpty(converted) ? url : converted,
                    intent.getBooleanExtra("load_in_incognito", false), false, false);
        }
    }

    /** BrowserStateSaver hands back the saved Bundle (null when there is none) with the intent. */
    public void handleRestore(Bundle state, Intent intent, boolean fromUpdate) {
        // This is true for any Bundle that came back, even one with no tab_urls, which initTabs
        // then treats like no saved state.
        restoredFromState = state != null;
        initTabs(state, intent, getUrlFromIntent(intent));
    }

    /** The URL of every tab but incognito ones, for BrowserStateSaver to write (message 1). */
    public void saveState() {
        // release() sets saveHandler to null, so a save after release does nothing.
        if (stateManager == null || stateManager.saveHandler == null) {
            return;
        }
        Bundle state = new Bundle();
        ArrayList<String> urls = new ArrayList<String>();
        for (BrowserTab tab : tabManager.tabs) {
            if (!tab.incognito) {
                if (tab == tabManager.currentTab) {
                    // current_tab counts only non-incognito tabs. For tabs [A, incognito B, C]
                    // with C current, urls is [A, C] and current_tab is 1.
                    state.putInt("current_tab", urls.size());
                }
                // A null URL is stored as "" so that every tab keeps its place and current_tab
                // still points at the right entry.
                urls.add(tab.getUrl() == null ? "" : tab.getUrl());
            }
        }
        state.putStringArrayList("tab_urls", urls);
        // Message 1 makes BrowserStateSaver marshal the Bundle and write it to a file on its work
        // thread.
        stateManager.saveHandler.obtainMessage(1, state).sendToTarget();
    }

    /** Every tab's page follows the settings; with reload, the pages that are not home load again. */
    public void applySettingsToTabs(boolean reload) {
        for (BrowserTab tab : tabManager.tabs) {
            tab.applySettings();
            // Home pages are never reloaded, even when reload is true.
            if (reload && !tab.isHome()) {
                tab.getWebView().reload();
            }
        }
    }

    public void onResume() {
        paused = false;
        tabManager.attachPendingTabs();
        // Settings changed on other screens (desktop, no image, font size) reach every page.
        applySettingsToTabs(false);
        BrowserTab tab = tabManager.currentTab;
        if (tab != null) {
            tab.onResume();
        }
        if (ui != null) {
            ui.onResume();
        }
    }

    public void onPause() {
        // Only the current tab is paused; background tabs are not touched here.
        BrowserTab tab = tabManager.currentTab;
        if (tab != null) {
            tab.onPause();
        }
    }

    public void hideCustomView() {
        ui.hideCustomView();
    }

    public void onAccountChanged() {
        if (ui != null) {
            ui.refreshTabs();
        }
    }

    /** While the menu shows its ad, the page-top ad waits; closing the menu loads it again. */
    public void onMenuAdShow() {
        if (adController != null) {
            adController.pause();
        }
    }

    public void refreshMenuAd() {
        // The menu's ad is requested only when ui is a ScreenInfo; the page-top ad reloads in any
        // case.
        if (ui instanceof ScreenInfo) {
            ((ScreenInfo) ui).optionMenu.menuView.adManager.requestAd();
        }
        if (adController != null) {
            adController.load();
        }
    }

    /**
     * Back goes back in the tab's history, then closes the tab, then leaves a page for the home
     * page; at home with one tab it asks through the exit dialog when that is on. Other keys are
     * left to the activity.
     */
    public boolean handleKeyDown(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_BACK || ui == null) {
            return false;
        }
        // An open custom view takes the back press before any history step.
        if (ui.isCustomViewShowing()) {
            hideCustomView();
            return true;
        }
        BrowserTab tab = tabManager.currentTab;
        if (tab == null) {
            // With no current tab, back is left to the caller.
            return false;
        }
        // Example: with two tabs and no history in the current one, back closes the current tab.
        // With one tab that is showing a page, back shows home.
        if (tab.canGoBack()) {
            tab.goBack();
        } else if (tabManager.getTabCount() > 1) {
            closeTab();
        } else if (!tab.isHome()) {
            tab.showHome();
        } else if (AppSettings.getInstance(context).confirmOnExit) {
            exitDialog.showDialog();
        } else {
            // At home, with one tab and confirmOnExit off, false hands the key back to the caller.
            return false;
        }
        return true;
    }

    /** Typed text: a URL loads as it is, words load the current engine's search URL. */
    public void searchOrLoad(String text) {
        // null, "" and text made only of spaces are all ignored.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        // The text is trimmed before conversion, and an empty conversion falls back to loading the
        // trimmed text itself.
        String url = UrlConverter.getInstance(context).convert(text.trim());
        loadUrl(TextUtils.isEmpty(url) ? text.trim() : url);
    }

    /** A link from the home page; intercept opens it in a new tab. */
    public void openUrl(String url, boolean intercept) {
        if (intercept) {
            openNewTab(url, false, false, false);
        } else {
            searchOrLoad(url);
        }
    }

    public void openSearchBar(String text) {
        ui.openSearch(text);
    }

    public void refreshCurrentPage() {
        reload();
    }

    /** A node without a URL bookmarks the current page. */
    public void addBookmark(BookmarkNode node) {
        String url = node.url;
        // A node with no URL takes the current page's URL. If there is still none, nothing is
        // saved.
        if (TextUtils.isEmpty(url) && tabManager.currentTab != null) {
            url = tabManager.currentTab.getUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            BrowserDataManager.getInstance().addBookmark(node.title, url, null, true);
        }
    }

    public void onBack() {
        // The result of handleKeyDown is dropped, so at home with one tab and no exit confirmation
        // this does nothing.
        handleKeyDown(KeyEvent.KEYCODE_BACK);
    }

    public void goBack() {
        BrowserTab tab = tabManager.currentTab;
        // Nothing happens with no tab or no history; this never closes a tab the way the back key
        // does.
        if (tab != null && tab.canGoBack()) {
            tab.goBack();
        }
    }

    public void goForward() {
        BrowserTab tab = tabManager.currentTab;
        if (tab != null && tab.getWebView().canGoForward()) {
            tab.getWebView().goForward();
        }
    }

    public void setHomeUrl(String url) {
        ui.setHomeUrl(url);
    }

    public void showUrl(String url) {
        ui.showUrl(url);
    }

    public void setSearchUrl(String url) {
        ui.setSearchUrl(url);
    }

    /** Loads into the current tab unless it is busy; force loads anyway. */
    public void loadUrlQuietly(String url, boolean force) {
        BrowserTab tab = tabManager.currentTab;
        // A tab that is loading ignores the call unless force is true. With no current tab,
        // nothing loads and no tab is opened.
        if (tab != null && (force || !tab.loading)) {
            tab.getWebView().loadUrl(url);
        }
    }

    public void closeTab() {
        if (tabManager.currentTab != null) {
            tabManager.closeTab(tabManager.currentTab);
        }
    }

    public void addTab(TabItem tab) {
        openNewTab(tab.url, tab.incognito, false, false);
    }

    public void selectTab(int tabIndex) {
        // An out-of-range index is ignored, and the current tab stays.
        if (tabIndex >= 0 && tabIndex < tabManager.getTabCount()) {
            tabManager.switchToTab(tabManager.tabs.get(tabIndex), false, null);
        }
    }

    public void setTitleText(String titleText) {
        ui.setTitleText(titleText);
    }

    public void saveBookmark(String title, String url, Bitmap favicon) {
        BrowserDataManager.getInstance().addBookmark(title, url, favicon, true);
    }

    public void reload() {
        BrowserTab tab = tabManager.currentTab;
        // A home tab is not reloaded.
        if (tab != null && !tab.isHome()) {
            tab.getWebView().reload();
        }
    }

    public void onDestroy() {
        activity.finish();
    }

    public void stop() {
        BrowserTab tab = tabManager.currentTab;
        if (tab != null) {
            tab.getWebView().stopLoading();
        }
    }

    public boolean isLoading() {
        return tabManager.currentTab != null && tabManager.currentTab.loading;
    }

    public void setTabVisible(int tabIndex, boolean visible) {
        ui.setTabVisible(tabIndex, visible);
    }

    public void setProgress(int progress) {
        ui.setProgress(progress);
    }

    public void setTitle(String title) {
        ui.setTitle(title);
    }

    public void setFavicon(String iconUrl) {
        // iconUrl is not used: the UI refreshes the favicon on its own.
        ui.refreshFavicon();
    }

    public void scrollBy(float x, float y) {
        ui.scrollBy(x, y);
    }

    public void openNewTab(String url, boolean incognito, boolean openInActiveTab, boolean background) {
        // openInActiveTab with no current tab falls through to creating a new tab.
        BrowserTab tab = openInActiveTab ? tabManager.currentTab : null;
        if (tab == null) {
            // A tab opened while the screen is stopped comes to the front when it resumes.
            tab = tabManager.createTab(null, incognito, background && tabManager.currentTab != null);
            tab.hotwordPending = hotwordPending;
            hotwordPending = false;
            // The switch happens only when createTab has already put the new tab into tabs.
            if (tabManager.tabs.contains(tab)) {
                tabManager.switchToTab(tab, false, null);
            }
        }
        // With an empty url the tab keeps whatever page createTab gave it.
        if (!TextUtils.isEmpty(url)) {
            tab.loadUrl(url);
        }
        if (ui != null) {
            ui.updateBottomBar();
        }
    }

    /** Reopens the given tabs; only the last one loads unless forceLoadAllOnce. */
    public void restoreTabs(List<TabItem> tabs, List<TabItem> removedTabs, boolean forceLoadAllOnce, boolean restoreAllOnUi) {
        for (TabItem item : tabs) {
            // Example: for three items without forceLoadAllOnce, the first two tabs get a null URL
            // and only the third loads its page. The check compares objects, not URLs.
            BrowserTab tab = tabManager.createTab(forceLoadAllOnce || item == tabs.get(tabs.size() - 1) ? item.url : null, item.incognito, false);
            tab.title = item.title;
            // Each tab is switched to in turn, so the last item ends up as the current tab.
            tabManager.switchToTab(tab, false, null);
        }
        if (removedTabs != null) {
            closedTabs.addAll(removedTabs);
        }
        if (restoreAllOnUi) {
            ui.refreshTabs();
        }
    }

    public void loadUrl(String url) {
        // With no current tab, the URL opens in a new tab instead of being dropped.
        if (tabManager.currentTab == null) {
            openNewTab(url, false, false, false);
        } else {
            tabManager.currentTab.loadUrl(url);
        }
    }

    public void setFullscreen(boolean fullScreen) {
        ui.setFullscreen(fullScreen);
    }

    public boolean isTabOpen() {
        return tabManager.getTabCount() > 0;
    }

    public void setListener(NativeAd listener) {
        ui.setListener(listener);
    }

    public void openUrlInTab(String url, int tabIndex) {
        // An invalid index leaves the selection unchanged, so the URL then loads in whatever tab
        // is current.
        selectTab(tabIndex);
        loadUrl(url);
    }

    /** Closes every tab and leaves one at the home page. */
    public void clearTabs() {
        // The loop walks a copy, so closeTab can change tabs while it runs.
        for (BrowserTab tab : new ArrayList<BrowserTab>(tabManager.tabs)) {
            tabManager.closeTab(tab);
        }
        // When closing leaves no tab, a blank tab is opened.
        if (tabManager.getTabCount() == 0) {
            openNewTab(null, false, false, false);
        }
    }

    public void setNightMode(boolean nightMode) {
        ui.setNightMode(nightMode);
    }

    public void addBookmark(String title, String url, Bitmap favicon) {
        // saveBookmark passes true as the last argument where this method passes false; both store
        // the title, URL and favicon given.
        BrowserDataManager.getInstance().addBookmark(title, url, favicon, false);
    }

    public void refreshTabs() {
        ui.refreshTabs();
    }

    public void hideTabs() {
        ui.hideTabSwitcher();
    }

    public void showTabs() {
        ui.showTabSwitcher();
    }

    public void saveTabs() {
        saveState();
    }

    public void showMenu() {
        ui.showMenu();
    }

    public void hideMenu() {
        ui.hideMenu();
    }

    public TabManager getController() {
        return tabManager;
    }

    // WebEventListener: what the tabs' WebViews and clients report.

    public boolean onJsAlert(String url, String message, JsResult result) {
        // All four JS dialog callbacks return false, so the controller handles none of them
        // itself.
        return false;
    }

    public boolean onJsConfirm(String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public boolean onJsBeforeUnload(String url, String message, JsResult result) {
        return false;
    }

    /** Saving into the download folder needs the storage permission first. */
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition,
                                final String mimeType, final long contentLength) {
        // The download is handed to downloadController inside the Runnable given to
        // permissionHelper.request for the storage permission.
        permissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
            @Override
            public void run() {
                downloadController.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
            }
        });
    }

    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Each chooser request replaces fileChooser, so only the latest handler is kept.
        // openFileChooser below does the same for the single-Uri form.
        fileChooser = new FileChooserHandler(activity, filePathCallback, fileChooserParams);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        fileChooser = new FileChooserHandler(activity, valueCallback, acceptType);
    }

    public boolean onLongClick(View v, WebView.HitTestResult result) {
        return ui.onLongPress(v, result);
    }

    /** Links to other schemes (tel:, mailto:, market:, intent:) go to the app that handles them. */
    public boolean shouldOverrideUrl(WebView view, String url) {
        // A null URL and the web, file, about, javascript and data schemes return false, and the
        // WebView loads them itself.
        if (url == null || url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")
                || url.startsWith("about:") || url.startsWith("javascript:") || url.startsWith("data:")) {
            return false;
        }
        try {
            // The URL is parsed as an intent: URI. The browsable category is added and any
            // explicit component is removed before the activity is started.
            activity.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    .addCategory(Intent.CATEGORY_BROWSABLE).setComponent(null));
        } catch (Exception e) {
        }
        // true is returned even when parsing or starting failed, so the WebView does not load a
        // link with another scheme.
        return true;
    }

    public void onTabCreated(Tab tab) {
        ui.updateBottomBar();
    }

    public void onIconReceived(Tab tab, Bitmap icon) {
        if (tab == tabManager.currentTab) {
            ui.refreshFavicon();
        }
    }

    public void onTitleReceived(Tab tab, String title) {
        // The title is stored on every tab, but only the current tab's title reaches the UI.
        tab.title = title;
        if (tab == tabManager.currentTab) {
            ui.setTitle(title);
        }
    }

    public void onDownloadRequest(Tab tab, String data, String type, boolean popup) {
        // A download request only has a URL and a type, so the user agent and content disposition
        // are null and the length is 0; popup is not used.
        onDownloadStart(data, null, null, type, 0);
    }

    public void onShowCustomView(Tab tab, View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        ui.showCustomView(view, requestedOrientation, callback);
    }

    public void onHttpAuth(Tab tab, WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        // Every HTTP authentication request is cancelled, and no login is asked for.
        httpAuthHandler.cancel();
    }

    public void onPageStarted(Tab tab, WebView webView, String url) {
        // Search URLs are tracked for every tab, including background ones; only the current tab
        // updates the UI.
        BrowserDataManager.getInstance().trackSearchUrl(url);
        if (tab == tabManager.currentTab) {
            ui.onPageStarted(tab, webView, url);
        }
    }

    public void onProgressChanged(Tab tab, int progress) {
        if (tab == tabManager.currentTab) {
            ui.setProgress(progress);
        }
    }

    public void onVisitedHistory(Tab tab, boolean reload, boolean isForward, boolean isDownloadUrl, boolean isFile) {
        if (tab == tabManager.currentTab) {
            ui.updatePageState();
        }
    }

    public void onEnterFullscreen() {
        ui.onEnterFullscreen();
    }

    public void onExitFullscreen() {
        // Leaving fullscreen hides the custom view in the UI.
        ui.hideCustomView();
    }

    public View getVideoView() {
        return ui.getVideoContainer();
    }

    public void onTabClosed(Tab tab) {
        // A snapshot of the URL, title and incognito flag is taken, so closedTabs does not keep
        // the Tab itself.
        closedTabs.add(new TabItem(tab.getUrl(), tab.title, tab.incognito));
        ui.updateBottomBar();
    }

    public void onReady() {
        ui.onPageReady();
    }

    public void onTabSelected(Tab tab) {
        ui.updatePageState();
    }

    public void onTabRemoved(TabItem item) {
        // Removal uses TabItem's equals, and removes only the first match.
        closedTabs.remove(item);
    }

    public void onUrlChanged(String url) {
        ui.showUrl(url);
    }

    public void onPageLoaded() {
        ui.onPageLoaded();
    }

    public Tab getCurrentTab() {
        return tabManager.currentTab;
    }

    public Tab findTab(WebView webView) {
        for (Tab tab : tabManager.tabs) {
            // Tabs are matched by WebView identity; null means no tab owns that view.
            if (tab.getWebView() == webView) {
                return tab;
            }
        }
        return null;
    }

    public void onReceivedError(String url, int errorCode) {
        AnalyticsReporter.logUrlResult(url, errorCode);
    }

    public List<TabItem> getTabList() {
        List<TabItem> items = new ArrayList<TabItem>();
        for (Tab tab : tabManager.tabs) {
            // Unlike saveState, incognito tabs are listed here too.
            items.add(new TabItem(tab.getUrl(), tab.title, tab.incognito));
        }
        return items;
    }

    public void onShowHome() {
        ui.showHomePage();
    }

    public void onSaveState() {
        saveState();
    }

    public void onRestoreState() {
        // The saved state is read again through stateManager with the activity's current intent,
        // which ends in handleRestore.
        stateManager.handleIntent(activity.getIntent());
    }

    public void onBookmarksChanged(List<BookmarkItem> bookmarks, boolean addCurrent) {
        ui.setBookmarks(bookmarks, addCurrent);
    }

    public void onHideHome() {
        ui.updatePageState();
    }

    public void onPageReady() {
        ui.onPageReady();
    }
}
