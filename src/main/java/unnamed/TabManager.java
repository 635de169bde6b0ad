/*
 * Creates, switches and closes BrowserTab objects for one BrowserController, keeping currentTab on
 * the front tab and telling the controller of each selection and close. Switching pauses the old
 * tab and resumes the new one; closing detaches and destroys the tab and picks a neighbour.
 * getTabs and getTabCount cover only the attached list, not pendingTabs.
 */
package unnamed;

import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The open tabs and the one in front. Tabs opened while the screen is stopped wait in pendingTabs
 * and join the list when it resumes.
 */
public class TabManager {
    final BrowserController controller;
    public BrowserUi ui;
    public BrowserTab currentTab;
    public List<BrowserTab> tabs = new ArrayList<BrowserTab>();
    public List<BrowserTab> pendingTabs = new ArrayList<BrowserTab>();

    public TabManager(BrowserController controller) {
        this.controller = controller;
    }

    /** A new tab at the end of the list (or pending), at the home page when url is empty. */
    public BrowserTab createTab(String url, boolean incognito, boolean pending) {
        BrowserTab tab = new BrowserTab(controller, incognito);
        (pending ? pendingTabs : tabs).add(tab);
        // A pending tab starts loading at once, though it is not in tabs until attachPendingTabs
        // runs.
        if (url != null && url.length() > 0) {
            tab.loadUrl(url);
        }
        return tab;
    }

    public WebView getCurrentWebView() {
        return currentTab == null ? null : currentTab.getWebView();
    }

    public List getTabs() {
        return tabs;
    }

    public int getTabCount() {
        return tabs.size();
    }

    /** Brings the tab to the front; a non-empty url then loads in it, reload reloads its page. */
    public void switchToTab(BrowserTab tab, boolean reload, String url) {
        // Switching to the tab already in front skips onPause but still calls onResume.
        if (currentTab != null && currentTab != tab) {
            currentTab.onPause();
        }
        currentTab = tab;
        tab.onResume();
        // A given url wins over reload, and the home page is never reloaded.
        if (url != null && url.length() > 0) {
            tab.loadUrl(url);
        } else if (reload && !tab.isHome()) {
            tab.getWebView().reload();
        }
        controller.onTabSelected(tab);
    }

    /** The tab leaves the list; the one before it (or the next) comes to the front. */
    public void closeTab(BrowserTab tab) {
        int index = tabs.indexOf(tab);
        if (index < 0) {
            return;
        }
        tabs.remove(index);
        // Detaching runs before destroy, so the WebView leaves its parent first.
        detachTab(tab);
        controller.onTabClosed(tab);
        tab.destroy();
        if (tab == currentTab) {
            // Clearing currentTab first keeps switchToTab from pausing the destroyed tab. With [A,
            // B, C] and B closed, index 1 gives A; closing A at index 0 gives the new first tab,
            // B.
            currentTab = null;
            if (!tabs.isEmpty()) {
                switchToTab(tabs.get(Math.max(0, index - 1)), false, null);
            }
        }
    }

    /** Pending tabs join the list; the last of them comes to the front. */
    public void attachPendingTabs() {
        if (!pendingTabs.isEmpty()) {
            // Taken before clear, since the list is emptied next.
            BrowserTab last = pendingTabs.get(pendingTabs.size() - 1);
            tabs.addAll(pendingTabs);
            pendingTabs.clear();
            switchToTab(last, false, null);
        }
    }

    public static void detachTab(BrowserTab tab) {
        WebView webView = tab.getWebView();
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }
}
