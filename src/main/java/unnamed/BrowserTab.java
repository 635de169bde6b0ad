/*
 * Creates and configures one WebView per tab and wires its page, chrome, download and long-press
 * callbacks to the BrowserController. The tab also tracks whether it shows the home page instead
 * of its WebView's page: loadUrl clears that state, showHome sets it and records the back-list
 * position, and canGoBack and getUrl respect it. Incognito tabs turn off DOM storage, caching and
 * history recording. Notifications about hiding and showing home and about a finished page go to
 * the controller only for the tab that is current in the tab manager.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

/**
 * One tab with its own WebView. A tab without a page shows the home page; its clients report to
 * the controller.
 */
public class BrowserTab extends Tab {
    final BrowserController controller;
    final WebView webView;
    public boolean hotwordPending;
    /**
     * True between onPageStarted and onPageFinished; showHome also clears it.
     */
    boolean loading;
    /**
     * A new tab starts on the home page, so getUrl is empty until the first loadUrl.
     */
    boolean home = true;
    /** Index of the last page before the home page was shown; back stops above it. */
    int homeIndex = -1;
    /**
     * Sent instead of UserAgents.getUserAgent() while desktop mode is on.
     */
    static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/30.0.0.0 Safari/537.36";

    public BrowserTab(final BrowserController controller, boolean incognito) {
        this.controller = controller;
        this.incognito = incognito;
        webView = new WebView(controller.activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(!incognito);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Set before applySettings, which leaves the cache mode of incognito tabs alone, so
        // no-cache stays in force.
        if (incognito) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        applySettings();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return controller.shouldOverrideUrl(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Set before the controller hears of the start, so loading already reads true
                // during that call.
                loading = true;
                controller.onPageStarted(BrowserTab.this, view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading = false;
                // Pages in incognito tabs never reach history.
                if (!incognito) {
                    BrowserDataManager.getInstance().updateHistory(url, view.getTitle());
                }
                ForceZoomScripts scripts = ForceZoomScripts.getInstance();
                // With no scripts available nothing is injected; otherwise the forceZoom setting
                // picks which of the two scripts the page gets.
                if (scripts.enableScript != null) {
                    view.loadUrl(AppSettings.getInstance(controller.context).forceZoom ? scripts.enableScript : scripts.disableScript);
                }
                // Background tabs finish without telling the controller.
                if (BrowserTab.this == controller.tabManager.currentTab) {
                    controller.onPageLoaded();
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // The last flag marks file: pages, such as the saved pages that loadSavedPage
                // opens.
                controller.onVisitedHistory(BrowserTab.this, isReload, false, false, url != null && url.startsWith("file:"));
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts and other subresources are ignored; only a failure
                // of the main document reaches the controller.
                if (request.isForMainFrame()) {
                    controller.onReceivedError(request.getUrl().toString(), error.getErrorCode());
                }
            }

            /** While ad blocking is on, requests to the hosts of hosts.txt get an empty answer. */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // WebView calls this off the UI thread, once per resource; returning null lets the
                // request go to the network as usual.
                if (SearchEngines.getInstance(controller.context).isEnabled()
                        && AdBlockHosts.getInstance(controller.context).isAdHost(request.getUrl().getHost())) {
                    return new WebResourceResponse("text/plain", "utf-8", null);
                }
                return null;
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                controller.onHttpAuth(BrowserTab.this, view, handler, host, realm);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                controller.onProgressChanged(BrowserTab.this, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                controller.onTitleReceived(BrowserTab.this, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                controller.onIconReceived(BrowserTab.this, icon);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                controller.onShowCustomView(BrowserTab.this, view, -1, callback);
            }

            @Override
            public void onHideCustomView() {
                controller.onExitFullscreen();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return controller.onJsAlert(url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return controller.onJsConfirm(url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return controller.onJsPrompt(url, message, defaultValue, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return controller.onJsBeforeUnload(url, message, result);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                controller.onShowFileChooser(filePathCallback, fileChooserParams);
                // True means the controller now owns filePathCallback and must answer it, even
                // with null, before another chooser can open.
                return true;
            }

            /** The page's request is answered from the prompt's Accept or Decline. */
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                new PermissionPrompt(controller.activity, AppSettings.getInstance(controller.context).nightMode).ask(request);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // False tells WebView that no new window was created for the request.
                return false;
            }

            @Override
            public View getVideoLoadingProgressView() {
                return controller.getVideoView();
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                controller.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test tells the controller what lies under the press, such as a link or
                // an image.
                return controller.onLongClick(v, webView.getHitTestResult());
            }
        });
        // Called last, after every client and listener is in place.
        controller.onTabCreated(this);
    }

    /** The page follows the desktop, no-image, font size and speed mode (cache first) settings. */
    public void applySettings() {
        AppSettings appSettings = AppSettings.getInstance(controller.context);
        WebSettings settings = webView.getSettings();
        // Called again after a settings change; the user agent and image blocking take effect on
        // later loads.
        settings.setUserAgentString(appSettings.desktopMode ? DESKTOP_USER_AGENT : UserAgents.getUserAgent());
        settings.setBlockNetworkImage(appSettings.noImageMode);
        // Text zoom is a percentage, 100 when unset; 150 makes text half again as large.
        settings.setTextZoom(PrefsUtils.getInt(controller.context, "sp_key_new_font_size_setting", 100));
        // Quick mode serves any cached copy, even a stale one, before trying the network.
        if (!incognito) {
            settings.setCacheMode(appSettings.quickMode ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        }
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /** The page's URL, empty at the home page. */
    @Override
    public String getUrl() {
        // At home the WebView still holds the last page, so its URL is hidden here.
        return home ? "" : webView.getUrl();
    }

    public void loadUrl(String url) {
        // Cleared before the load, so getUrl and canGoBack already treat the tab as showing a
        // page.
        home = false;
        webView.loadUrl(url);
        // Only the current tab changes what is on screen.
        if (this == controller.tabManager.currentTab) {
            controller.onHideHome();
        }
    }

    /** An offline page saved as a web archive, by path or by name in the app's offline folder. */
    public void loadSavedPage(String fileName, boolean reload) {
        // Example: "news.mht" becomes files/offline/news.mht under the app's files directory,
        // while a name starting with "/" is used as given.
        File file = fileName.startsWith("/") ? new File(fileName)
                : new File(controller.context.getFilesDir(), "offline" + File.separator + fileName);
        loadUrl(Uri.fromFile(file).toString());
        // Forces the file just requested to be fetched again.
        if (reload) {
            webView.reload();
        }
    }

    public boolean isHome() {
        return home;
    }

    /** Leaves the page for the home page; back from the next page comes home again. */
    public void showHome() {
        home = true;
        loading = false;
        webView.stopLoading();
        // Example: at back-list index 3, homeIndex becomes 3; the next page loads at 4, where
        // canGoBack is false, and from a page at 5 back is allowed to 4.
        homeIndex = webView.copyBackForwardList().getCurrentIndex();
        if (this == controller.tabManager.currentTab) {
            controller.onShowHome();
        }
    }

    public boolean canGoBack() {
        // Besides WebView's own check, the index must be at least two past homeIndex, so back
        // never returns to the page that was left for home.
        return !home && webView.canGoBack() && webView.copyBackForwardList().getCurrentIndex() > homeIndex + 1;
    }

    public void goBack() {
        webView.goBack();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void destroy() {
        // The WebView can't be used after destroy, so the tab is finished too.
        webView.stopLoading();
        webView.destroy();
    }
}
