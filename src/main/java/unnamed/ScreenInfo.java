/*
 * Drives the browser's main screen from the tab state in BrowserController and its tabManager.
 * updatePageState moves the current tab's WebView into the page area, picks home or web mode, and
 * refreshes the address bar, the bookmark star and the bottom bar. Bar buttons, address-bar
 * actions and menu choices are mostly forwarded to the controller or the activity. Touches reach
 * handleTouch and then onTouchUp, which slide the bars by translation and resize the page area
 * through its margins. Singletons hold listeners to this screen until onDestroy clears them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivo.browser.R;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.widgets.AddressPopupGuideView;
import com.selvivo.browser.homepage.HomeTopSiteAddActivity;
import com.selvivo.browser.recommendwebsites.InputBarRecommendView;
import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;

import java.util.List;

/**
 * The main screen: the address bar over the WebView area and the home page, the bottom bar with
 * back, forward, home, tabs and menu, the progress bar, the tab list, the menu and fullscreen
 * video. The bars slide away while a page is scrolled down and come back when it is scrolled up.
 */
public class ScreenInfo implements BrowserUi {
    /**
     * setMode shows homeView for HOME and webContainer for WEB, and hides the other one.
     */
    public enum Mode { HOME, WEB }

    /** Screen height in px, read by the news feed to size its items. */
    public static int height;
    /** How far the top bar slides up in fullscreen. */
    static float slideDistance;

    final SuperBrowserActivity activity;
    final BrowserController controller;
    public final View rootView;
    public final FrameLayout homeView;
    private final HomeNewsFeed homeFeed;
    final FrameLayout webContainer;
    final FrameLayout customViewContainer;
    public final FrameLayout menuContainer;
    public OptionMenuFragment optionMenu;
    final View contentView;
    final View tabSwitcher;
    final LinearLayout tabList;
    final EditText addressBar;
    final ProgressBar progressBar;
    final TextView tabsButton;
    final TextView menuButton;
    final TextView backButton;
    final TextView forwardButton;
    final TextView bookmarkButton;
    View topBar;
    View bottomBar;
    BrowserTab currentTab;
    /**
     * While either flag is true, setTopVisible or setBottomVisible returns at once; this class
     * only reads them.
     */
    boolean topAnimating;
    boolean bottomAnimating;
    /**
     * onTouchUp sets this when the page was already at its end as a slide begins; this class only
     * writes it.
     */
    boolean restoreScroll;
    WebTopAdTip adTip;
    AdData adData;
    AdjustNightModeBrightnessLayout brightnessLayout;
    AddressPopupGuideView guideView;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * When set, the home button loads this address instead of showing the home page.
     */
    String homeUrl;
    /**
     * The state each bar is heading to. setTopVisible and setBottomVisible flip it when a slide
     * starts, not when it ends.
     */
    boolean topVisible = true;
    boolean bottomVisible = true;
    boolean fullscreen;
    /**
     * Clearing scrollable, or setting locked, stops onTouchUp from moving the bars.
     */
    boolean scrollable = true;
    boolean locked;
    /**
     * While true, the enter key in the address bar searches the current page instead of loading
     * the text.
     */
    boolean findMode;
    /**
     * Milliseconds for every bar slide, fullscreen included. setDuration affects only later
     * slides.
     */
    long animDuration = 200;
    /**
     * Raw y of the last ACTION_DOWN that handleTouch saw; onTouchUp measures the swipe from it.
     */
    float touchDownY;

    /**
     * 7: the screen came on; 8: brightness adjusting starts, the menu steps aside and leaves the
     * slider; 9: the new brightness (a Float) applies to the window and is kept for night mode.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    updatePageState();
                    break;
                case 8:
                    optionMenu.hide();
                    break;
                case 9:
                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                    params.screenBrightness = (Float) msg.obj;
                    activity.getWindow().setAttributes(params);
                    // The cast truncates, so 0.357 is stored as 35. setNightMode later divides
                    // that back to 0.35.
                    AppSettings.getInstance(activity).setNightModeBrightness((int) (params.screenBrightness * 100));
                    break;
            }
        }
    };

    /**
     * Kept in a field so that hideToolbarDelayed, showToolbar and onPause can remove the same
     * pending instance from the handler.
     */
    final Runnable hideToolbarRunnable = new Runnable() {
        @Override
        public void run() {
            hideToolbar();
        }
    };

    public ScreenInfo(SuperBrowserActivity activity, BrowserController controller, boolean restored, boolean ctgLocker) {
        this.activity = activity;
        this.controller = controller;
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        activity.setContentView(R.layout.browser_main);
        rootView = activity.findViewById(android.R.id.content);
        height = activity.getResources().getDisplayMetrics().heightPixels;
        topBar = activity.findViewById(R.id.top_bar);
        bottomBar = activity.findViewById(R.id.bottom_bar);
        // Read once topBar is found; onConfigurationChanged reads it again.
        slideDistance = getTopBarHeight();
        contentView = activity.findViewById(R.id.browser_content);
        homeView = activity.findViewById(R.id.home_page);
        homeFeed = new HomeNewsFeed(activity, controller, homeView);
        webContainer = activity.findViewById(R.id.web_container);
        customViewContainer = activity.findViewById(R.id.custom_view_container);
        menuContainer = activity.findViewById(R.id.menu_container);
        // Built after menuContainer is found, because the menu draws into that container.
        optionMenu = new OptionMenuFragment(activity, menuContainer, new OptionMenuActions(this, controller), controller);
        tabSwitcher = activity.findViewById(R.id.tab_switcher);
        tabList = activity.findViewById(R.id.tab_list);
        progressBar = activity.findViewById(R.id.progress_bar);
        addressBar = activity.findViewById(R.id.address_bar);
        backButton = activity.findViewById(R.id.bottom_back);
        forwardButton = activity.findViewById(R.id.bottom_forward);
        bookmarkButton = activity.findViewById(R.id.top_bookmark);
        tabsButton = activity.findViewById(R.id.bottom_tabs);
        menuButton = activity.findViewById(R.id.bottom_menu);

        addressBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = v.getText().toString().trim();
                // In find mode the text is searched in the page even when it is empty. Outside
                // find mode, empty text loads nothing. The keyboard closes either way, and
                // returning true consumes the action.
                if (findMode) {
                    ScreenInfo.this.controller.tabManager.getCurrentWebView().findAllAsync(text);
                } else if (!TextUtils.isEmpty(text)) {
                    ScreenInfo.this.activity.loadUrl(text);
                }
                hideKeyboard();
                return true;
            }
        });
        View.OnClickListener barListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.bottom_back) {
                    onBack();
                } else if (id == R.id.bottom_forward) {
                    goForward();
                } else if (id == R.id.bottom_home) {
                    ScreenInfo.this.activity.onHomePageShown();
                } else if (id == R.id.top_reload) {
                    ScreenInfo.this.activity.onRefreshRequested();
                } else if (id == R.id.top_bookmark && !TextUtils.isEmpty(currentTab.getUrl())) {
                    BrowserDataManager.getInstance().setBookmarked(currentTab.getUrl(), !v.isSelected());
                } else if (id == R.id.bottom_tabs) {
                    // The tabs and menu buttons each toggle their own panel by its current
                    // visibility.
                    if (tabSwitcher.getVisibility() == View.VISIBLE) {
                        hideTabSwitcher();
                    } else {
                        showTabSwitcher();
                    }
                } else if (id == R.id.bottom_menu) {
                    if (menuContainer.getVisibility() == View.VISIBLE) {
                        hideMenu();
                    } else {
                        showMenu();
                    }
                }
            }
        };
        backButton.setOnClickListener(barListener);
        forwardButton.setOnClickListener(barListener);
        activity.findViewById(R.id.bottom_home).setOnClickListener(barListener);
        activity.findViewById(R.id.top_reload).setOnClickListener(barListener);
        bookmarkButton.setOnClickListener(barListener);
        tabsButton.setOnClickListener(barListener);
        menuButton.setOnClickListener(barListener);

        // While an address is typed, the assist keys show under the address bar (the input association setting).
        final InputBarRecommendView inputBar = activity.findViewById(R.id.input_bar_recommend);
        inputBar.setUiController(controller);
        inputBar.setAddTopSiteCallback(new HomeTopSiteAddActivity.AddTopSiteCallback() {
            @Override
            public void onAddTopSite(String title, String url) {
                TopSiteManager.getInstance(ScreenInfo.this.activity).addSite(title, url, title, -1, false, "", "");
            }
        });
        addressBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Both values are worked out again on every focus change, so a setting changed
                // elsewhere applies the next time the bar gains focus.
                inputBar.setVisibility(hasFocus && AppSettings.getInstance(v.getContext()).inputAssociation ? View.VISIBLE : View.GONE);
                // The keyboard offers its suggestions only while the input suggestion setting is on.
                addressBar.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI
                        | (AppSettings.getInstance(v.getContext()).inputSuggestion ? 0 : InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS));
            }
        });
        adTip = new WebTopAdTip(activity);
        // No top-ad listener is installed without an ad controller; onDestroy makes the same check
        // before clearing it.
        if (controller.adController != null) {
            controller.adController.listener = new TopAdLoadListener(this);
        }
        // The screen-on receiver keeps this callback until onDestroy sets it to null.
        ScreenReceiverManager.getInstance(activity).callback = new ScreenOnCallback(this);
        brightnessLayout = new AdjustNightModeBrightnessLayout(activity);
        brightnessLayout.listener = new BrightnessSliderListener(this);
        brightnessLayout.setBackgroundColor(0xE0303030);
        brightnessLayout.setVisibility(View.GONE);
        FrameLayout.LayoutParams brightnessParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The slider is added to the top bar's parent and offset by the bar's height, so it starts
        // just under the bar. It stays hidden until showMenu shows it in night mode.
        brightnessParams.topMargin = getTopBarHeight();
        ((ViewGroup) topBar.getParent()).addView(brightnessLayout, brightnessParams);
        guideView = new AddressPopupGuideView(activity);
        guideView.listener = new AddressGuideListener(this);
        // Runs last because setNightMode uses brightnessLayout, which is created just above.
        refreshNightModeState();
    }

    public int getTopBarHeight() {
        return topBar.getLayoutParams().height;
    }

    public int getBottomBarHeight() {
        return bottomBar.getLayoutParams().height;
    }

    /** 0 shows the top bar, minus its height hides it; the page area follows it. */
    public void setTopOffset(int offset) {
        // With a 56 px bar, -56 moves the bar fully up and leaves a top margin of 0, so the page
        // fills the freed room; -28 moves it halfway.
        topBar.setTranslationY(offset);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        params.topMargin = getTopBarHeight() + offset;
        contentView.setLayoutParams(params);
    }

    /** 0 shows the bottom bar, minus its height hides it below the screen. */
    public void setBottomOffset(int offset) {
        // The translation is the negated offset. For a 48 px bar, -48 moves the bar 48 px down
        // past the bottom edge and drops the bottom margin to 0.
        bottomBar.setTranslationY(-offset);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        params.bottomMargin = getBottomBarHeight() + offset;
        contentView.setLayoutParams(params);
    }

    static void prepareBottomBar(ScreenInfo screenInfo) {
        // Only the visibility changes; the bar's offset stays where it was.
        screenInfo.bottomBar.setVisibility(View.VISIBLE);
    }

    void hideKeyboard() {
        // Clearing focus first lets the focus listener hide the assist keys, and lets
        // updatePageState and showUrl write the address again.
        addressBar.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addressBar.getWindowToken(), 0);
    }

    // BrowserUi

    public void onConfigurationChanged() {
        // Both statics are read again before the page is redrawn, because a rotation changes the
        // screen height that the news feed reads.
        slideDistance = getTopBarHeight();
        height = activity.getResources().getDisplayMetrics().heightPixels;
        updatePageState();
    }

    /** New users are shown where to type, once the window can show a popup. */
    public void onFirstWindowFocus() {
        if (AppSettings.getInstance(activity).newUser) {
            guideView.show(addressBar);
        }
    }

    public void setPortrait(boolean portrait) {
    }

    public void setSearchBarVisible(boolean visible) {
        addressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMenuButtonVisible(boolean visible) {
        menuButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Back, forward and reload as the page allows, and the number of tabs. */
    public void updateBottomBar() {
        BrowserTab tab = controller.tabManager.currentTab;
        // Reload and the star need a web page; with no tab at all, every page button is disabled.
        activity.findViewById(R.id.top_reload).setEnabled(tab != null && !tab.isHome());
        bookmarkButton.setEnabled(tab != null && !tab.isHome());
        // On the home page, back is enabled only when another tab exists: one home tab disables
        // it, two tabs enable it.
        backButton.setEnabled(tab != null && (!tab.isHome() || controller.tabManager.getTabCount() > 1));
        forwardButton.setEnabled(tab != null && tab.getWebView().canGoForward());
        // The tabs button shows the count of open tabs as its label.
        tabsButton.setText(String.valueOf(controller.tabManager.getTabCount()));
    }

    /** Shows the current tab: its WebView or the home page, its address and the bars. */
    public void updatePageState() {
        currentTab = controller.tabManager.currentTab;
        if (currentTab != null) {
            WebView webView = currentTab.getWebView();
            // The WebView is moved only when it is not already in webContainer. detachTab is
            // called before addView, because ViewGroup.addView throws while the view still has a
            // parent.
            if (webView.getParent() != webContainer) {
                webContainer.removeAllViews();
                TabManager.detachTab(currentTab);
                webContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            setMode(currentTab.isHome() ? Mode.HOME : Mode.WEB);
            // A focused address bar keeps what the user is typing. The home page shows an empty
            // bar.
            if (!addressBar.hasFocus()) {
                addressBar.setText(currentTab.isHome() ? "" : currentTab.getUrl());
            }
            // The bar keeps its last progress; only its visibility follows the tab's loading flag.
            setProgressVisible(progressBar.getProgress(), currentTab.loading);
            BrowserDataManager.getInstance().checkBookmarked(currentTab.getUrl(), new BrowserDataManager.ResultCallback() {
                @Override
                public void onResult(String url, boolean bookmarked) {
                    // The answer arrives later, and it is dropped if the user has since moved to
                    // another tab or address.
                    if (currentTab != null && TextUtils.equals(url, currentTab.getUrl())) {
                        setBookmarks(null, bookmarked);
                    }
                }
            });
        }
        // Runs even when there is no tab, and then disables the page buttons.
        updateBottomBar();
    }

    /** The home button: a set home URL loads, otherwise the tab shows the home page. */
    public void showHomePage() {
        hideMenu();
        hideTabSwitcher();
        if (!TextUtils.isEmpty(homeUrl)) {
            controller.loadUrl(homeUrl);
        } else if (currentTab != null && !currentTab.isHome()) {
            currentTab.showHome();
        } else {
            setMode(Mode.HOME);
        }
        updateBottomBar();
    }

    /** Results of the screens opened from the menu: the settings they changed apply. */
    public void onActivityResult(int requestCode, int resultCode) {
        refreshNightModeState();
        updatePageState();
    }

    public void openSearch(String text) {
        hideMenu();
        hideTabSwitcher();
        // The top bar slides back in first so the focused address bar is on screen; the caret then
        // goes to the end of the text.
        setTopVisible(true);
        addressBar.setText(text);
        addressBar.setSelection(addressBar.getText().length());
        addressBar.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(addressBar, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setSearchText(String text) {
        addressBar.setText(text);
    }

    // BrowserView

    public void addTab(TabItem tab) {
        controller.addTab(tab);
    }

    public void openNewTab() {
        controller.openNewTab(null, false, false, false);
    }

    public void closeTab() {
        controller.closeTab();
    }

    public void onNewIntent() {
        hideMenu();
        hideTabSwitcher();
    }

    /** The list of tabs: tap one to bring it to the front, Close to close it. */
    public void showTabSwitcher() {
        hideMenu();
        // The rows are rebuilt from tabManager.tabs on every call, so a closed or renamed tab
        // appears only after another call, which refreshTabs makes while the list is open.
        tabList.removeAllViews();
        for (final BrowserTab tab : controller.tabManager.tabs) {
            LinearLayout row = new LinearLayout(activity);
            TextView title = new TextView(activity);
            // A tab with no address shows the home title; otherwise it shows its title, or its
            // address when the title is empty. A tab titled "" at "a.com" shows "a.com".
            title.setText(TextUtils.isEmpty(tab.getUrl()) ? activity.getString(R.string.browser_home_title)
                    : TextUtils.isEmpty(tab.title) ? tab.getUrl() : tab.title);
            // The current tab is drawn in amber and the others in white.
            title.setTextColor(tab == currentTab ? 0xFFFFD54F : 0xFFFFFFFF);
            title.setSingleLine(true);
            title.setPadding(24, 24, 24, 24);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideTabSwitcher();
                    controller.tabManager.switchToTab(tab, false, null);
                }
            });
            TextView close = new TextView(activity);
            close.setText(R.string.browser_close_tab);
            close.setTextColor(0xFFFF8A80);
            close.setPadding(24, 24, 24, 24);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.tabManager.closeTab(tab);
                    // Closing the last tab opens a new one right away, so the list is never left
                    // empty. The list is then rebuilt in place.
                    if (controller.tabManager.getTabCount() == 0) {
                        controller.openNewTab(null, false, false, false);
                    }
                    showTabSwitcher();
                }
            });
            // A weight of 1 lets the title take the remaining width and pushes Close to the row's
            // end.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(close);
            tabList.addView(row);
        }
        TextView newTab = new TextView(activity);
        newTab.setText(R.string.browser_new_tab);
        newTab.setTextColor(0xFF80D8FF);
        newTab.setPadding(24, 24, 24, 24);
        newTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTabSwitcher();
                openNewTab();
            }
        });
        tabList.addView(newTab);
        tabSwitcher.setVisibility(View.VISIBLE);
    }

    public void hideTabSwitcher() {
        tabSwitcher.setVisibility(View.GONE);
    }

    public void clearHistory() {
        if (currentTab != null) {
            currentTab.getWebView().clearHistory();
        }
    }

    /** Makes the engine whose search URL this is the current one. */
    public void setSearchEngine(String url) {
        // Every engine whose URL is a prefix of the address gets set, with no break, so when two
        // prefixes match the later index wins. A null or unmatched address changes nothing.
        for (int i = 0; i < SearchEngineManager.URLS.length; i++) {
            if (url != null && url.startsWith(SearchEngineManager.URLS[i])) {
                SearchEngineManager.getInstance(activity).setCurrentEngine(activity, i);
            }
        }
    }

    public void finishActivity() {
        activity.finish();
    }

    public View getContentView() {
        return rootView;
    }

    public void setSearchUrl(String url) {
        setSearchText(url);
    }

    /** Fullscreen hides the status bar and slides both bars away. */
    public void setFullscreen(boolean enter) {
        // A call with the current state does nothing, so onStart can apply the saved setting on
        // every start.
        if (fullscreen == enter) {
            return;
        }
        fullscreen = enter;
        if (enter) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Entering runs the value from 0 to 1 and leaving runs it from 1 to 0.
        ValueAnimator animator = enter ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new FullscreenSlideUpdateListener(this, true, enter ? topBar.getTranslationY() : 0f));
        // Once the bars are out the page takes their room; a scroll up brings them back.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end offsets are set outright, whatever the frames left behind: -56 and -48
                // for 56 and 48 px bars, or 0 and 0 on leaving.
                setTopOffset(fullscreen ? -getTopBarHeight() : 0);
                setBottomOffset(fullscreen ? -getBottomBarHeight() : 0);
                topVisible = bottomVisible = !fullscreen;
            }
        });
        animator.setDuration(animDuration);
        animator.start();
    }

    public void resetView() {
        hideMenu();
        hideTabSwitcher();
        // The bars snap back without animation. The flags are set to match, so the next slide
        // starts from the true state.
        setTopOffset(0);
        setBottomOffset(0);
        topVisible = bottomVisible = true;
    }

    public void onPause() {
        dismissPopup();
        // A pending delayed hide is dropped so the bars don't slide away while the screen is
        // paused.
        handler.removeCallbacks(hideToolbarRunnable);
    }

    public void showUrl(String url) {
        if (!addressBar.hasFocus()) {
            addressBar.setText(url);
        }
    }

    public void stop() {
        controller.stop();
    }

    public FrameLayout getVideoContainer() {
        return customViewContainer;
    }

    public View getCustomView() {
        return customView;
    }

    public void hideCustomView() {
        // Without a shown view this call has no effect, so a repeat call does nothing.
        if (customView == null) {
            return;
        }
        customViewContainer.removeView(customView);
        customViewContainer.setVisibility(View.GONE);
        customView = null;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (customViewCallback != null) {
            // The WebView's callback is told once and then cleared, so a later hide cannot call it
            // again.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    public void setRecording(boolean record) {
        addressBar.setHint(record ? R.string.browser_listening : R.string.home_search_hint);
    }

    public void selectTab(int index) {
        controller.selectTab(index);
    }

    public void closeAllTabs() {
        controller.clearTabs();
    }

    public void onDestroy() {
        // Passing null removes every pending message and runnable, the delayed toolbar hide
        // included. The singletons cleared below would otherwise keep references to this screen
        // after the activity ends.
        handler.removeCallbacksAndMessages(null);
        hideCustomView();
        dismissPopup();
        ScreenReceiverManager.getInstance(activity).callback = null;
        TopSiteManager.getInstance(activity).listeners.remove(homeFeed.adapter.hotSiteView);
        if (controller.adController != null) {
            controller.adController.listener = null;
        }
    }

    public void reload() {
        controller.reload();
    }

    public void setTabVisible(int tabIndex, boolean visible) {
        // Indexes out of range are ignored. INVISIBLE keeps the WebView's layout space.
        if (tabIndex >= 0 && tabIndex < controller.tabManager.getTabCount()) {
            controller.tabManager.tabs.get(tabIndex).getWebView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void goBack() {
        controller.goBack();
    }

    public void onResume() {
        refreshNightModeState();
        updatePageState();
    }

    public void clearTabs() {
        controller.clearTabs();
    }

    public void goForward() {
        controller.goForward();
    }

    public void setListener(NativeAd listener) {
    }

    public void setHomeUrl(String url) {
        this.homeUrl = url;
    }

    public void scrollBy(float x, float y) {
        if (currentTab != null) {
            currentTab.getWebView().scrollBy((int) x, (int) y);
        }
    }

    public void openUrlInTab(String url, int tabIndex) {
        controller.openUrlInTab(url, tabIndex);
    }

    public boolean isLoading() {
        return controller.isLoading();
    }

    /** Night mode dims the window to the night brightness and shows its slider. */
    public void setNightMode(boolean enabled) {
        AppSettings settings = AppSettings.getInstance(activity);
        // The setting is written only when it changes, so refreshNightModeState, which passes the
        // stored value, never writes it.
        if (settings.nightMode != enabled) {
            settings.setNightMode(enabled);
        }
        if (enabled) {
            brightnessLayout.setBrightness(settings.nightModeBrightness / 100f);
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The stored value is a percent, so 35 gives 0.35. When night mode is off,
        // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system.
        params.screenBrightness = enabled ? settings.nightModeBrightness / 100f
                : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(params);
        rootView.setBackgroundColor(enabled ? 0xFF1B1F22 : 0xFFFFFFFF);
    }

    public void saveTabs() {
        controller.saveState();
    }

    /** Titles show in the tab list; the address bar keeps the page's address. */
    public void setTitleText(String title) {
        refreshTabs();
    }

    public boolean isNightModeOn() {
        return AppSettings.getInstance(activity).nightMode;
    }

    public void loadUrlQuietly(String url, boolean force) {
        controller.loadUrlQuietly(url, force);
    }

    public void onBack() {
        controller.onBack();
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void loadUrl(String url) {
        controller.loadUrl(url);
    }

    public void setProgress(int progress) {
        // At 100 the bar hides; 60 shows it at 60.
        setProgressVisible(progress, progress < 100);
    }

    public void restoreTabs(List<TabItem> tabs, List<TabItem> removedTabs, boolean restoreHistory, boolean restoreClosed) {
        // Closed tabs are passed on only when restoreClosed is set; otherwise null goes in their
        // place.
        controller.restoreTabs(tabs, restoreClosed ? removedTabs : null, restoreHistory, true);
    }

    public void refreshTabs() {
        updateBottomBar();
        // The tab list is rebuilt only while it is showing.
        if (tabSwitcher.getVisibility() == View.VISIBLE) {
            showTabSwitcher();
        }
    }

    public boolean isTabOpen() {
        return controller.isTabOpen();
    }

    public void openUrlWithTitle(String url, String title) {
        controller.loadUrl(url);
        setTitle(title);
    }

    public void refreshFavicon() {
        // No tab, the home page, or a page without a favicon all clear the icon.
        Bitmap icon = currentTab == null || currentTab.isHome() ? null : currentTab.getWebView().getFavicon();
        addressBar.setCompoundDrawablesWithIntrinsicBounds(
                icon == null ? null : new BitmapDrawable(activity.getResources(), icon), null, null, null);
    }

    public List<TabItem> getClosedTabs() {
        return controller.closedTabs;
    }

    /** The home page or the current page drawn at its size (full) or at half. */
    public Bitmap captureThumbnail(Mode mode, boolean full) {
        View view = mode == Mode.HOME ? homeView : webContainer;
        // A view that is not laid out yet has zero size and gives null rather than an empty
        // bitmap.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // At half scale a 1080x1920 view gives a 540x960 bitmap, and the canvas scale shrinks the
        // drawing to fit it. RGB_565 has no alpha and uses two bytes per pixel.
        float scale = full ? 1f : 0.5f;
        Bitmap bitmap = Bitmap.createBitmap((int) (view.getWidth() * scale), (int) (view.getHeight() * scale),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }

    public void undoClose() {
        if (!controller.closedTabs.isEmpty()) {
            // The most recently closed tab comes back first; an empty list does nothing.
            controller.addTab(controller.closedTabs.remove(controller.closedTabs.size() - 1));
        }
    }

    public void dismissPopup() {
        guideView.dismiss();
    }

    public void scrollTo(int x, int y) {
        if (currentTab != null) {
            currentTab.getWebView().scrollTo(x, y);
        }
    }

    public void updateTab(Tab tab) {
        if (tab == currentTab) {
            updatePageState();
        }
    }

    public void setTabPosition(Tab tab, int position) {
        List<BrowserTab> tabs = controller.tabManager.tabs;
        // Only a tab already in the list moves. The index is clamped after the removal: with 3
        // tabs, position 5 becomes 2 (the end) and -1 becomes 0.
        if (tabs.remove(tab)) {
            tabs.add(Math.max(0, Math.min(position, tabs.size())), (BrowserTab) tab);
        }
        refreshTabs();
    }

    public void onPageStarted(Tab tab, WebView webView, String url) {
        showUrl(url);
        // Progress restarts at 0 with the bar shown, and back and forward catch up with the new
        // history entry.
        setProgressVisible(0, true);
        updateBottomBar();
    }

    public void setTabLoading(Tab tab, boolean loading) {
        // Only the current tab's loading state reaches the bar.
        if (tab == currentTab) {
            setProgressVisible(progressBar.getProgress(), loading);
        }
    }

    public void showBookmarks() {
        // The result comes back under request code 4097.
        controller.activity.startActivityForResult(new Intent(activity,
                com.selvivo.browser.bookmark.BookMarkAndHistoryActivity.class), 4097);
    }

    public void showHistory() {
        showBookmarks();
    }

    public void showDownloads() {
        activity.startActivity(new Intent(activity, com.selvivo.browser.download_v2.DownloadListActivity.class));
    }

    public void onStart() {
        // The saved fullscreen setting is applied on every start; setFullscreen returns early when
        // nothing changed.
        setFullscreen(AppSettings.getInstance(activity).fullScreenMode);
        updatePageState();
    }

    public void onStop() {
        hideMenu();
        hideKeyboard();
    }

    public void hideToolbarDelayed() {
        // Each call restarts the 3000 ms timer, so the bars hide 3 s after the last call.
        handler.removeCallbacks(hideToolbarRunnable);
        handler.postDelayed(hideToolbarRunnable, 3000);
    }

    public void showToolbar() {
        // Cancelling the pending hide first keeps the bars from sliding out just after they
        // appear.
        handler.removeCallbacks(hideToolbarRunnable);
        setTopVisible(true);
        setBottomVisible(true);
    }

    public void hideToolbar() {
        setTopVisible(false);
        setBottomVisible(false);
    }

    /** The tab list shows titles only. */
    public void showThumbnail(Bitmap bitmap, int index, boolean hasContent) {
    }

    public void setPaddingTop(int paddingTop) {
        contentView.setPadding(0, paddingTop, 0, 0);
    }

    public void removeTab(TabItem tab) {
        controller.onTabRemoved(tab);
    }

    public void setSize(int width, int height) {
        rootView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    public boolean isLoaded() {
        return currentTab != null && !currentTab.loading;
    }

    /** Long presses are left to the WebView. */
    public boolean onLongPress(View view, WebView.HitTestResult result) {
        return false;
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public int getTabCount() {
        return controller.tabManager.getTabCount();
    }

    public String getTitleAt(int index) {
        return controller.tabManager.tabs.get(index).title;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setEnabledMenu(boolean enabled) {
        menuButton.setEnabled(enabled);
    }

    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Slides the top bar in (TopBarShowUpdateListener/TopBarShowListener) or out (TopBarHideUpdateListener/TopBarHideListener). */
    public void setTopVisible(boolean visible) {
        // A call that matches the target state, or that comes while the bar is animating, returns
        // at once.
        if (topVisible == visible || topAnimating) {
            return;
        }
        // The flag changes as the slide starts, so repeating the same request mid-slide also
        // returns.
        topVisible = visible;
        // Showing runs the value from 1 to 0 and hiding runs it from 0 to 1.
        ValueAnimator animator = visible ? ValueAnimator.ofFloat(1f, 0f) : ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(visible ? new TopBarShowUpdateListener(this) : new TopBarHideUpdateListener(this));
        animator.addListener(visible ? new TopBarShowListener(this) : new TopBarHideListener(this));
        animator.setDuration(animDuration);
        animator.start();
    }

    /** Find in page through the address bar. */
    public void showFindBar() {
        // findMode is set before openSearch, so the enter key already searches the page by the
        // time the keyboard opens.
        findMode = true;
        addressBar.setText("");
        addressBar.setHint(R.string.browser_find_hint);
        openSearch("");
    }

    public void hideFindBar() {
        findMode = false;
        addressBar.setHint(R.string.home_search_hint);
        if (currentTab != null) {
            // Highlights are cleared on the current page only. updatePageState then puts the
            // address back unless the bar still has focus.
            currentTab.getWebView().clearMatches();
        }
        updatePageState();
    }

    public boolean isShowingHome() {
        return currentTab == null || currentTab.isHome();
    }

    /** addCurrent: the current page is one of the bookmarks; the address bar's star shows it. */
    public void setBookmarks(List<BookmarkItem> bookmarks, boolean addCurrent) {
        bookmarkButton.setSelected(addCurrent);
    }

    public void handleTouch(MotionEvent event) {
        // Only the press is recorded. It must arrive before onTouchUp for the same gesture, or the
        // swipe is measured from an older press.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownY = event.getRawY();
        }
    }

    public void updateTabState(Tab tab, boolean isCurrent, boolean isVisible, boolean isFlag, int count, boolean isHidden) {
        if (isCurrent && tab instanceof BrowserTab) {
            // Only a tab marked current that is a BrowserTab gets brought to the front; the button
            // states update either way.
            controller.tabManager.switchToTab((BrowserTab) tab, false, null);
        }
        updateBottomBar();
    }

    public void hideMenu() {
        optionMenu.hide();
        // The brightness slider always closes together with the menu.
        brightnessLayout.setVisibility(View.GONE);
    }

    /** In night mode the brightness slider comes with the menu. */
    public void showMenu() {
        hideTabSwitcher();
        optionMenu.show();
        // Outside night mode the slider stays hidden even while the menu is open.
        brightnessLayout.setVisibility(isNightModeOn() ? View.VISIBLE : View.GONE);
    }

    public void setProgressVisible(int progress, boolean visible) {
        progressBar.setProgress(progress);
        progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Slides the bottom bar in (BottomBarShowUpdateListener/BottomBarShowListener) or out (BottomBarHideUpdateListener/BottomBarHideListener). */
    public void setBottomVisible(boolean visible) {
        // Follows the same rules as setTopVisible, using bottomVisible and bottomAnimating.
        if (bottomVisible == visible || bottomAnimating) {
            return;
        }
        bottomVisible = visible;
        ValueAnimator animator = visible ? ValueAnimator.ofFloat(1f, 0f) : ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(visible ? new BottomBarShowUpdateListener(this) : new BottomBarHideUpdateListener(this));
        animator.addListener(visible ? new BottomBarShowListener(this) : new BottomBarHideListener(this));
        animator.setDuration(animDuration);
        animator.start();
    }

    public boolean isPrivate() {
        return currentTab != null && currentTab.incognito;
    }

    public void setAdBlock(boolean enabled) {
        AppSettings.getInstance(activity).setAdBlockEnabled(enabled);
    }

    public void setDuration(long duration) {
        this.animDuration = duration;
    }

    /**
     * A page scrolled down by more than a bar's height hides the bars, scrolled up shows them. At
     * the end of a page the bottom bar coming back keeps the page at its end.
     */
    public void onTouchUp(MotionEvent event) {
        // Only the finger lift counts. The bars stay put while locked or not scrollable, on the
        // home page, with no tab, or while a fullscreen video shows.
        if (event.getActionMasked() != MotionEvent.ACTION_UP || !scrollable || locked
                || currentTab == null || currentTab.isHome() || customView != null) {
            return;
        }
        float dy = event.getRawY() - touchDownY;
        // Swipes shorter than the top bar's height are ignored: with a 56 px bar, a 30 px drag
        // does nothing and a 100 px drag counts.
        if (Math.abs(dy) < getTopBarHeight()) {
            return;
        }
        // canScrollVertically(1) is false once the page can't scroll further down, meaning the
        // page is at its end.
        restoreScroll = !currentTab.getWebView().canScrollVertically(1);
        // dy > 0 means the finger moved down and scrolled the page up, so the bars show. A finger
        // moving from 800 to 700 gives -100, which hides them.
        setTopVisible(dy > 0);
        setBottomVisible(dy > 0);
    }

    public void setFocusable(boolean focusable) {
        // Both flags are set because focus by touch is controlled apart from focus by keys.
        addressBar.setFocusable(focusable);
        addressBar.setFocusableInTouchMode(focusable);
    }

    public void showCustomView(View view, int orientation, WebChromeClient.CustomViewCallback callback) {
        // A second video while one is already shown is refused by telling its callback, right
        // away, that it is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        customViewContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customViewContainer.setVisibility(View.VISIBLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setMode(Mode mode) {
        homeView.setVisibility(mode == Mode.HOME ? View.VISIBLE : View.GONE);
        webContainer.setVisibility(mode == Mode.WEB ? View.VISIBLE : View.GONE);
        // The home page never hides its bars on scroll, so they come back and the progress bar
        // goes away.
        if (mode == Mode.HOME) {
            setProgressVisible(0, false);
            showToolbar();
        }
    }

    public void setMaxHeight(int height) {
        // This static is shared with the news feed; onConfigurationChanged overwrites it with the
        // display height.
        ScreenInfo.height = height;
    }

    public void refreshNightModeState() {
        setNightMode(AppSettings.getInstance(activity).nightMode);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void onPageReady() {
        setProgressVisible(100, false);
    }

    public void onPageLoaded() {
        setProgressVisible(100, false);
        updateBottomBar();
    }

    public void showMessage(String title, String url, int duration, int position) {
        // An empty title falls back to showing the address.
        Toast.makeText(activity, TextUtils.isEmpty(title) ? url : title, duration).show();
    }

    public void onEnterFullscreen() {
        setFullscreen(true);
    }

    public void onExitFullscreen() {
        setFullscreen(false);
    }
}
