/*
 * Subclasses supply the WebView and the current URL; title and incognito are plain fields set by
 * callers.
 */
package unnamed;

import android.webkit.WebView;

/**
 * A tab as the screen and the page callbacks see it: its WebView, page, title and incognito flag.
 * BrowserTab is the tab itself.
 */
public abstract class Tab {
    public String title;
    public boolean incognito;

    public abstract WebView getWebView();

    public abstract String getUrl();
}
