/*
 * Callbacks that the tabs' WebViews and web clients send to the controller, and queries they make
 * back. They cover JavaScript dialogs, downloads, file choosers, link loading, page and tab
 * events, fullscreen and state saving. BrowserController implements them, mostly by passing them
 * on to its UI or its TabManager.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.List;

public interface WebEventListener {
    /**
     * BrowserController returns false from all four JavaScript dialog callbacks.
     */
    boolean onJsAlert(String url, String message, JsResult result);

    boolean onJsConfirm(String url, String message, JsResult result);

    boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult result);

    boolean onJsBeforeUnload(String url, String message, JsResult result);

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

    void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType);

    boolean onLongClick(View v, WebView.HitTestResult result);

    /**
     * In BrowserController, false lets the WebView load the URL; true means the link was given to
     * another app instead.
     */
    boolean shouldOverrideUrl(WebView view, String url);

    void onTabCreated(Tab tab);

    void onIconReceived(Tab tab, Bitmap icon);

    void onTitleReceived(Tab tab, String title);

    void onDownloadRequest(Tab tab, String data, String type, boolean popup);

    void onShowCustomView(Tab tab, View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

    void onHttpAuth(Tab tab, WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm);

    void onPageStarted(Tab tab, WebView webView, String url);

    void onProgressChanged(Tab tab, int progress);

    void onVisitedHistory(Tab tab, boolean reload, boolean isForward, boolean isDownloadUrl, boolean isFile);

    void onEnterFullscreen();

    void onExitFullscreen();

    /**
     * BrowserController answers with the UI's video container.
     */
    View getVideoView();

    /**
     * In BrowserController a closed tab is recorded in its closed list, and onTabRemoved takes a
     * matching item out again.
     */
    void onTabClosed(Tab tab);

    void onReady();

    void onTabSelected(Tab tab);

    void onTabRemoved(TabItem item);

    void onUrlChanged(String url);

    void onPageLoaded();
    Tab getCurrentTab();

    /**
     * Returns the tab whose WebView is the same object, or null when none matches.
     */
    Tab findTab(WebView webView);

    void onReceivedError(String url, int errorCode);

    /**
     * BrowserController's list includes incognito tabs.
     */
    List<TabItem> getTabList();

    void onShowHome();

    void onSaveState();

    void onRestoreState();

    void onBookmarksChanged(List<BookmarkItem> bookmarks, boolean addCurrent);

    void onHideHome();

    void onPageReady();
}
