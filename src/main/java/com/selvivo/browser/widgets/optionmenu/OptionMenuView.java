/*
 * Builds a vertical option menu from a layout, wires every item to this view's click handler, and
 * styles the items for day or night from the shared AppSettings singleton. show() and hide()
 * animate the menu through update listeners; hide() acts only while shown and hides this view and
 * its parent at the end unless show() ran in the meantime. A click either opens a screen after
 * telling the callback, or flips a boolean setting, saves it, redraws the item and may offer the
 * default-browser dialog; every click then notifies the fragment. The view is also the ad host for
 * a MenuAdManager, supplying the request interval and last request time, and asks the controller
 * to refresh the menu ad when the menu closes.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvivo.browser.R;
import com.selvivo.browser.account.AccountOptionMenuView;
import com.selvivo.browser.ad.BrowserAdView;
import com.selvivo.browser.adblock.AdBlockSettingActivity;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.bookmark.BookMarkAndHistoryActivity;
import com.selvivo.browser.download_v2.DownloadListActivity;
import com.selvivo.browser.offlinereader.OfflineReaderListActivity;
import com.selvivo.browser.settings.BrowserDataClearActivity;

import unnamed.MenuAdManager;
import unnamed.MenuAdHost;
import unnamed.FeatureConfig;
import unnamed.AnalyticsReporter;
import unnamed.DefaultBrowserPrompter;
import unnamed.BrowserController;
import unnamed.PrivacySitesLauncher;
import unnamed.DefaultBrowserDialog;
import unnamed.PrefsUtils;
import unnamed.AppSettings;
import unnamed.ActionStats;
import unnamed.DefaultBrowserUtils;
import unnamed.DensityUtils;
import unnamed.OptionMenuFragment;
import unnamed.CreditUtils;
import unnamed.InviteHelper;
import unnamed.NativeAd;

public class OptionMenuView extends LinearLayout implements MenuAdHost, View.OnClickListener {
    /**
     * Animation length in milliseconds, passed to each ValueAnimator in show() and hide();
     * setDuration replaces it for this instance.
     */
    private static final int DEFAULT_DURATION = 350;
    /**
     * Fallback ad request interval in seconds, used when no value is configured or it is negative.
     */
    private static final int LOAD_AD_RETRY_INTERVAL = 60;
    public BrowserAdView adView;
    public MenuAdManager adManager;
    private int duration = DEFAULT_DURATION;
    /**
     * Set by show() and cleared by hide(); the end listener in hide() reads it again, so a show()
     * during the hide animation keeps the menu visible.
     */
    private boolean isShown;
    /**
     * onAdLoaded binds and shows an ad only when both flags are true; this one starts false, so no
     * ad appears until a caller enables loading.
     */
    public boolean adLoadingEnabled = false;
    public boolean adVisibleAllowed = true;
    public Context context;
    private Activity activity;
    private OptionMenuTextView bookmarkView;
    private OptionMenuTextView downloadView;
    private OptionMenuTextView adBlockView;
    private TwoStateTextView fullscreenView;
    private TwoStateTextView quickModeView;
    private OptionMenuTextView clearDataView;
    private OptionMenuTextView privacySitesView;
    private OptionMenuTextView offlineReaderView;
    private TwoStateTextView nightModeView;
    private TwoStateTextView noImageModeView;
    private OptionMenuTextView desktopModeView;
    private OptionMenuTextView tellFriendsView;
    private View downloadHotPointView;
    private View dividerLine;
    public AccountOptionMenuView accountView;
    /**
     * Theme state passed to every item's setState: 1 when night mode is on, otherwise 3. It is set
     * in applyTheme and reused by onClick, so a toggled item keeps the current theme.
     */
    private int menuState;
    private OptionMenuFragment.Callback callback;
    private OptionMenuFragment fragment;
    private BrowserController uiController;
    /**
     * True from the start of an ad request; onAdRequestFail clears it and onAdLoaded leaves it
     * unchanged. While true, refreshAdIfIdle asks for no refresh.
     */
    private boolean isLocked = false;
    public boolean isFirstLoad = true;
    public boolean adRefreshEnabled = true;

    /**
     * Passes null attributes, then default style 0, down to the three-argument constructor, so
     * this path also ends in initViews.
     */
    public OptionMenuView(Context context) {
        this(context, null);
    }

    public OptionMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the annotation; it
     * too ends in initViews.
     */
    @TargetApi(21)
    public OptionMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Without a controller, onAdLoaded skips the ad-shown notice and onMenuClosed requests no ad
     * refresh.
     */
    public void setUiController(BrowserController controller) {
        uiController = controller;
    }

    /**
     * Every TwoStateTextView needs its icon id set before applyTheme runs at the end, because its
     * setState loads the drawable from that id.
     */
    private void initViews(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the layout's children directly; the vertical
        // orientation set just before makes them stack.
        LayoutInflater.from(context).inflate(R.layout.option_menu_view1, this);

        bookmarkView = findViewById(R.id.menu_bookmark);
        bookmarkView.setOnClickListener(this);

        downloadView = findViewById(R.id.menu_download);
        downloadView.setOnClickListener(this);

        adBlockView = findViewById(R.id.menu_adblock);
        adBlockView.setOnClickListener(this);

        quickModeView = findViewById(R.id.menu_quick_mode);
        quickModeView.setOnClickListener(this);

        // The account view and divider get no click listener; applyTheme only restyles them.
        accountView = findViewById(R.id.account_view);

        dividerLine = findViewById(R.id.divider_line);

        nightModeView = findViewById(R.id.menu_night_mode);
        nightModeView.setIconResId(R.drawable.menu_icon_night);
        nightModeView.setOnClickListener(this);

        noImageModeView = findViewById(R.id.menu_no_img_mode);
        noImageModeView.setOnClickListener(this);
        noImageModeView.setIconResId(R.drawable.menu_icon_no_image);

        desktopModeView = findViewById(R.id.menu_desktop_mode);
        desktopModeView.setOnClickListener(this);
        desktopModeView.setIconResId(R.drawable.menu_icon_desktop_site);

        tellFriendsView = findViewById(R.id.menu_tell_friends);
        tellFriendsView.setOnClickListener(this);
        tellFriendsView.setIconResId(R.drawable.menu_icon_friend);

        fullscreenView = findViewById(R.id.menu_fullscreen);
        fullscreenView.setOnClickListener(this);

        downloadHotPointView = findViewById(R.id.download_hot_point);

        bookmarkView.setIconResId(R.drawable.menu_icon_history);
        downloadView.setIconResId(R.drawable.menu_icon_download);
        adBlockView.setIconResId(R.drawable.option_menu_adblock);
        fullscreenView.setIconResId(R.drawable.menu_icon_fullscreen);
        quickModeView.setIconResId(R.drawable.menu_icon_speed);

        privacySitesView = findViewById(R.id.menu_privacy_sites);
        privacySitesView.setOnClickListener(this);
        privacySitesView.setIconResId(R.drawable.menu_icon_privacy);

        clearDataView = findViewById(R.id.menu_clear_data);
        clearDataView.setOnClickListener(this);
        clearDataView.setIconResId(R.drawable.menu_icon_clear);

        offlineReaderView = findViewById(R.id.menu_offline_reader);
        offlineReaderView.setOnClickListener(this);
        offlineReaderView.setIconResId(R.drawable.menu_icon_offine);

        adView = findViewById(R.id.menu_ad_view);
        adManager = new MenuAdManager(context);
        adManager.host = this;
        // adListener is a field initializer, so it has already run before any constructor body
        // reaches this line and is never null here.
        adManager.listener = adListener;
        // The first styling treats the user as logged out, so tell-friends shares the app until
        // applyTheme is called with false.
        applyTheme(true);
    }

    public void setCallback(OptionMenuFragment.Callback callback) {
        this.callback = callback;
    }

    /**
     * Screens that need the activity are not opened while it is null, but the callback, stats and
     * fragment notice still run.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Slides the menu up into view (MenuShowAnimationListener). */
    public void show() {
        isShown = true;
        // The view is made visible before the animator starts so the show listener animates a view
        // that is drawn.
        setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(new MenuShowAnimationListener(this));
        animator.start();
    }

    /** Slides the menu down out of view (MenuHideAnimationListener run backwards), then hides it. */
    public void hide() {
        // Calling hide() on a hidden menu does nothing, including no ad refresh.
        if (!isShown) {
            return;
        }
        isShown = false;
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f).setDuration(duration);
        animator.addUpdateListener(new MenuHideAnimationListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Re-checked because show() may have run while this animation played; the parent
                // is cast to View and hidden as well.
                if (!isShown) {
                    setVisibility(GONE);
                    ((View) getParent()).setVisibility(GONE);
                }
            }
        });
        animator.start();
        // Runs right away, not at the animation end, so the ad refresh is requested while the menu
        // is still sliding out.
        onMenuClosed();
    }

    /**
     * Picks state 3, or 1 in night mode, and pushes it to every item; toggle items also get their
     * on/off setting and an index that chooses the selected icon (0 speed, 1 fullscreen, 2 no
     * image, 3 night). Example: nightMode true and quickMode true give menuState 1, and the quick
     * item gets setState(1, true, 0), the selected speed icon.
     */
    public final void applyTheme(boolean loggedOut) {
        AppSettings settings = AppSettings.getInstance(context);
        boolean nightMode = settings.nightMode;
        this.menuState = 3;
        // Read later by the tell-friends branch of onClick.
        this.fromLoggedOutState = loggedOut;
        if (nightMode) {
            this.menuState = 1;
        }
        this.bookmarkView.setState(this.menuState, false);
        this.adBlockView.setState(this.menuState, false);
        this.downloadView.setState(this.menuState, false);
        this.fullscreenView.setState(this.menuState, AppSettings.getInstance(context).fullScreenMode, 1);
        this.quickModeView.setState(this.menuState, AppSettings.getInstance(context).quickMode, 0);
        this.clearDataView.setState(this.menuState, false);
        this.privacySitesView.setState(this.menuState, false);
        this.offlineReaderView.setState(this.menuState, false);
        // Mirrors the saved flag; opening the download screen clears it, so the dot is hidden the
        // next time this runs.
        boolean showDownloadPoint = AppSettings.getInstance(context).showDownloadHotPoint;
        if (showDownloadPoint) {
            this.downloadHotPointView.setVisibility(View.VISIBLE);
        } else {
            this.downloadHotPointView.setVisibility(View.GONE);
        }
        if (nightMode) {
            menuState = 1;
        }
        this.nightModeView.setState(menuState, AppSettings.getInstance(context).nightMode, 3);
        this.noImageModeView.setState(menuState, AppSettings.getInstance(context).noImageMode, 2);
        this.desktopModeView.setState(menuState, AppSettings.getInstance(context).desktopMode);
        this.tellFriendsView.setState(menuState, false);
        // The divider line and the ad view's dividers follow night mode.
        if (nightMode) {
            this.dividerLine.setBackgroundColor(ContextCompat.getColor(context, R.color.option_menu_divider_color_night));
        } else {
            this.dividerLine.setBackgroundColor(ContextCompat.getColor(context, R.color.option_menu_divider_color_day));
        }
        if (nightMode) {
            this.adView.setTopDividerVisiable(true);
            this.adView.setBottomDividerVisiable(true);
        } else {
            this.adView.setTopDividerVisiable(false);
            this.adView.setBottomDividerVisiable(false);
        }
        if (this.adView != null) {
            this.adView.setNightMode(nightMode);
        }
        // Title and subtitle colors change with the theme, then both texts are refreshed.
        if (this.accountView != null) {
            AccountOptionMenuView accountOptionMenuView = this.accountView;
            if (nightMode) {
                accountOptionMenuView.titleView.setTextColor(ContextCompat.getColor(accountOptionMenuView.context, R.color.account_login_text_colot_night));
                accountOptionMenuView.subtitleView.setTextColor(ContextCompat.getColor(accountOptionMenuView.context, R.color.account_login_text_colot_night));
            } else {
                accountOptionMenuView.titleView.setTextColor(ContextCompat.getColor(accountOptionMenuView.context, R.color.text_color_normal));
                accountOptionMenuView.subtitleView.setTextColor(ContextCompat.getColor(accountOptionMenuView.context, R.color.dark_black));
            }
            accountOptionMenuView.updateTitle();
            accountOptionMenuView.updateSubtitle();
        }
    }

    /**
     * Dispatches on the clicked view's id. Screen items call onOpenPage on the callback before
     * launching; toggle items read the current setting, invert it, write both the AppSettings
     * field and the preference, show a toast, inform the callback and redraw the item.
     */
    @Override
    public void onClick(View v) {
        // This local shadows the field with the application context, used for stats, strings and
        // toasts; this.context is used for intents and settings.
        Context context = SuperBrowserApplication.appContext;
        Bundle bundle;
        AppSettings settings;
        DefaultBrowserPrompter instance;
        DefaultBrowserDialog dialog;
        switch (v.getId()) {
            case R.id.menu_bookmark:
                if (this.callback != null) {
                    this.callback.onOpenPage();
                }
                Intent intent = new Intent(this.context, BookMarkAndHistoryActivity.class);
                if (this.activity != null) {
                    // Started for a result with request code 4097, which the activity's
                    // onActivityResult can match.
                    this.activity.startActivityForResult(intent, 4097);
                }
                ActionStats.record(context, 11052, 1);
                AnalyticsReporter.logNameEvent("bookmark/history");
                break;
            case R.id.menu_download:
                if (this.callback != null) {
                    this.callback.onOpenPage();
                }
                if (this.activity != null) {
                    this.activity.startActivity(new Intent(this.activity, DownloadListActivity.class));
                }
                // Clears the download dot flag, so applyTheme hides the dot from then on.
                AppSettings.getInstance(this.context).setShowDownloadHotPoint(false);
                ActionStats.record(context, 11054, 1);
                AnalyticsReporter.logNameEvent("download");
                break;
            case R.id.menu_offline_reader:
                if (this.callback != null) {
                    this.callback.onOpenPage();
                }
                if (this.activity != null) {
                    this.activity.startActivity(new Intent(this.activity, OfflineReaderListActivity.class));
                }
                ActionStats.record(context, 11055, 1);
                AnalyticsReporter.logNameEvent("offline_page");
                break;
            case R.id.menu_tell_friends:
                if (this.callback != null) {
                    this.callback.onOpenPage();
                }
                // With the credit feature off, a logged-out state shares the app through the
                // activity and otherwise the callback handles the invite; with it on, InviteHelper
                // sends the credit invite title and text.
                if (!CreditUtils.isCreditEnabled(SuperBrowserApplication.appContext)) {
                    if (this.fromLoggedOutState) {
                        DefaultBrowserUtils.shareApp(this.activity);
                    } else if (this.callback != null) {
                        this.callback.onInviteFriends();
                    }
                } else {
                    InviteHelper.invite(getContext().getApplicationContext(), context.getString(R.string.credit_invite_title), context.getString(R.string.credit_invite_content));
                }
                bundle = new Bundle();
                bundle.putString("name_s", "tell_friends");
                bundle.putString("from_source_s", "menu");
                AnalyticsReporter.logBundleEvent(67262581, bundle);
                break;
            case R.id.menu_quick_mode:
                boolean quickModeEnable;
                if (!AppSettings.getInstance(this.context).quickMode) {
                    quickModeEnable = true;
                } else {
                    quickModeEnable = false;
                }
                settings = AppSettings.getInstance(this.context);
                // Logged before the field is overwritten, so the old value is still available to
                // report.
                AnalyticsReporter.logStateChange("speed_mode", settings.quickMode, quickModeEnable);
                settings.quickMode = quickModeEnable;
                // The in-memory field serves readers at once; the preference keeps the value
                // across restarts.
                PrefsUtils.putBoolean(settings.context, "sp_key_quick_mode", quickModeEnable);
                if (quickModeEnable) {
                    DensityUtils.showToast(context, context.getString(R.string.quick_mode_on_toast), Toast.LENGTH_SHORT);
                } else {
                    DensityUtils.showToast(context, context.getString(R.string.quick_mode_off_toast), Toast.LENGTH_SHORT);
                }
                if (this.callback != null) {
                    this.callback.onQuickModeChanged(quickModeEnable);
                }
                // Index 0 picks the selected speed icon when enabled.
                this.quickModeView.setState(this.menuState, quickModeEnable, 0);
                ActionStats.record(context, 11185, 1);
                instance = DefaultBrowserPrompter.getInstance(this.activity);
                // Offer the set-default-browser dialog when it is due
                if (instance.shouldShowPrompt()) {
                    // The display time is saved before the dialog opens; source 3 marks the quick
                    // mode item as the origin.
                    PrefsUtils.putLong(instance.context, "sp_key_last_show_set_default_browser_time", System.currentTimeMillis());
                    dialog = new DefaultBrowserDialog(this.activity);
                    dialog.prompter = instance;
                    dialog.setTitle(instance.context.getString(R.string.set_default_title));
                    dialog.setMessage(instance.context.getString(R.string.set_default_dialog_msg_speed_mode));
                    dialog.setSource(3);
                    DensityUtils.showDialog(dialog);
                }
                break;
            case R.id.menu_fullscreen:
                boolean fullscreenEnable;
                if (!AppSettings.getInstance(this.context).fullScreenMode) {
                    fullscreenEnable = true;
                } else {
                    fullscreenEnable = false;
                }
                settings = AppSettings.getInstance(this.context);
                AnalyticsReporter.logStateChange("full_screen", settings.fullScreenMode, fullscreenEnable);
                settings.fullScreenMode = fullscreenEnable;
                PrefsUtils.putBoolean(settings.context, "sp_key_fullscreen_mode", fullscreenEnable);
                if (this.callback != null) {
                    this.callback.onFullScreenModeChanged(fullscreenEnable);
                }
                this.fullscreenView.setState(this.menuState, fullscreenEnable, 1);
                ActionStats.record(context, 11059, 1);
                instance = DefaultBrowserPrompter.getInstance(this.activity);
                // Same prompt flow as quick mode, with the bookmark message and source 4.
                if (instance.shouldShowPrompt()) {
                    PrefsUtils.putLong(instance.context, "sp_key_last_show_set_default_browser_time", System.currentTimeMillis());
                    dialog = new DefaultBrowserDialog(this.activity);
                    dialog.prompter = instance;
                    dialog.setTitle(instance.context.getString(R.string.set_default_title));
                    dialog.setMessage(instance.context.getString(R.string.set_default_dialog_msg_bookmark));
                    dialog.setSource(4);
                    DensityUtils.showDialog(dialog);
                }
                break;
            case R.id.menu_no_img_mode:
                // hasImage holds the current noImageMode value and isNoImage its inverse. Example:
                // noImageMode false gives hasImage false, isNoImage true, the "on" toast and
                // setState(menuState, true, 2).
                boolean hasImage = AppSettings.getInstance(this.context).noImageMode;
                settings = AppSettings.getInstance(this.context);
                boolean isNoImage;
                if (hasImage) {
                    isNoImage = false;
                } else {
                    isNoImage = true;
                }
                AnalyticsReporter.logStateChange("no_image", settings.noImageMode, isNoImage);
                settings.noImageMode = isNoImage;
                PrefsUtils.putBoolean(settings.context, "sp_key_no_image_mode", isNoImage);
                if (hasImage) {
                    DensityUtils.showToast(this.context, this.context.getString(R.string.no_img_mode_off_toast), Toast.LENGTH_SHORT);
                } else {
                    DensityUtils.showToast(this.context, this.context.getString(R.string.no_img_mode_on_toast), Toast.LENGTH_SHORT);
                }
                if (this.callback != null) {
                    this.callback.onNoImageModeChanged(isNoImage);
                }
                this.noImageModeView.setState(this.menuState, !hasImage, 2);
                ActionStats.record(this.context, 11058, 1);
                instance = DefaultBrowserPrompter.getInstance(this.activity);
                if (instance.shouldShowPrompt()) {
                    PrefsUtils.putLong(instance.context, "sp_key_last_show_set_default_browser_time", System.currentTimeMillis());
                    dialog = new DefaultBrowserDialog(this.activity);
                    dialog.prompter = instance;
                    dialog.setTitle(instance.context.getString(R.string.set_default_title));
                    dialog.setMessage(instance.context.getString(R.string.set_default_dialog_msg_bookmark));
                    // Source 8 marks the no-image item as the origin of the prompt.
                    dialog.setSource(8);
                    DensityUtils.showDialog(dialog);
                }
                break;
            case R.id.menu_night_mode:
                // Night mode is only forwarded to the callback; nothing is saved here, so without
                // a callback the tap only reaches the fragment notice.
                if (this.callback != null) {
                    this.callback.onNightModeClick();
                    break;
                }
                break;
            case R.id.menu_desktop_mode:
                boolean desktopModeEnable;
                if (!AppSettings.getInstance(this.context).desktopMode) {
                    desktopModeEnable = true;
                } else {
                    desktopModeEnable = false;
                }
                // Desktop mode is saved through setDesktopMode rather than by field and preference
                // here, and this toggle offers no default-browser prompt.
                AppSettings.getInstance(this.context).setDesktopMode(this.context, desktopModeEnable);
                if (desktopModeEnable) {
                    DensityUtils.showToast(this.context, this.context.getString(R.string.desktop_mode_on_toast), Toast.LENGTH_SHORT);
                } else {
                    DensityUtils.showToast(this.context, this.context.getString(R.string.desktop_mode_off_toast), Toast.LENGTH_SHORT);
                }
                if (this.callback != null) {
                    this.callback.onDesktopModeChanged(desktopModeEnable);
                }
                this.desktopModeView.setState(this.menuState, desktopModeEnable);
                ActionStats.record(this.context, 11186, 1);
                break;
            case R.id.menu_clear_data:
                if (this.callback != null) {
                    this.callback.onOpenPage();
                }
                if (this.activity != null) {
                    this.activity.startActivity(new Intent(this.activity, BrowserDataClearActivity.class));
                }
                AnalyticsReporter.logNameEvent("clear_data");
                break;
            case R.id.menu_privacy_sites:
                if (this.callback != null) {
                    this.callback.onOpenPage();
                }
                if (this.activity != null) {
                    PrivacySitesLauncher.launch(this.activity);
                    // The stat is recorded only when an activity is set, while the name event
                    // below is always logged.
                    ActionStats.record(this.context, 11546, 1);
                }
                AnalyticsReporter.logNameEvent("privacy_sites");
                break;
            case R.id.menu_adblock:
                if (this.callback != null) {
                    this.callback.onOpenPage();
                }
                // Started from this.context, so this item opens its screen even when no activity
                // has been set.
                this.context.startActivity(new Intent(this.context, AdBlockSettingActivity.class));
                ActionStats.record(context, 11424, 1);
                bundle = new Bundle();
                bundle.putString("name_s", "ad_block");
                bundle.putString("from_source_s", "menu");
                AnalyticsReporter.logBundleEvent(67262581, bundle);
                break;
        }
        // Runs after every click, including ids that match no case.
        if (this.fragment != null) {
            this.fragment.onMenuItemClicked();
        }
    }

    public void setFragment(OptionMenuFragment optionMenu) {
        this.fragment = optionMenu;
    }

    /**
     * Callbacks from the MenuAdManager. A loaded ad is bound and made visible only while both ad
     * flags are true; an ad click asks for a refresh; a request start locks refreshes and a
     * failure unlocks them and hides the ad view.
     */
    public MenuAdManager.AdListener adListener = new MenuAdManager.AdListener() {
        public final void onAdLoaded(NativeAd ad) {
            if (OptionMenuView.this.adLoadingEnabled && OptionMenuView.this.adVisibleAllowed) {
                if (OptionMenuView.this.uiController != null) {
                    OptionMenuView.this.uiController.onMenuAdShow();
                }
                OptionMenuView.this.adView.bindAd(ad, 5);
                if (OptionMenuView.this.adView != null && OptionMenuView.this.adView.getVisibility() == View.GONE) {
                    OptionMenuView.this.adView.setVisibility(View.VISIBLE);
                }
            }
        }

        public final void onAdClick() {
            OptionMenuView.this.onMenuClosed();
        }

        public final void onAdRequestStart() {
            OptionMenuView.this.isLocked = true;
        }

        public final void onAdRequestFail() {
            OptionMenuView.this.isLocked = false;
            if (OptionMenuView.this.adView != null && OptionMenuView.this.adView.getVisibility() == View.VISIBLE) {
                OptionMenuView.this.adView.setVisibility(GONE);
            }
        }
    };

    /**
     * Reads the interval in seconds from FeatureConfig and returns milliseconds; a missing or
     * negative value falls back to 60. Example: 30 gives 30000, -5 gives 60000, and 0 is kept as
     * 0. Multiplying by 1000L does the math in long.
     */
    @Override
    public long getAdRequestInterval() {
        int loadAdRetryIntervalSeconds = FeatureConfig.getInstance(context).getInt("menu.bar.request.ad.interval.second", LOAD_AD_RETRY_INTERVAL);
        if (loadAdRetryIntervalSeconds < 0) {
            loadAdRetryIntervalSeconds = LOAD_AD_RETRY_INTERVAL;
        }
        return loadAdRetryIntervalSeconds * 1000L;
    }

    @Override
    public long getLastRequestAdTime() {
        // Reads the in-memory copy that setCurrentRequestAdTime writes.
        return AppSettings.getInstance(context).menuBarAdLastRequestTime;
    }

    @Override
    public void setCurrentRequestAdTime(long currentRequestAdTime) {
        // Updates the in-memory field for getLastRequestAdTime and the preference so the time
        // survives a restart.
        AppSettings settings = AppSettings.getInstance(context);
        settings.menuBarAdLastRequestTime = currentRequestAdTime;
        PrefsUtils.putLong(settings.context, "menu_bar_ad_last_request_time", currentRequestAdTime);
    }

    @Override
    public final void refreshAdIfIdle() {
        // Requests a refresh only while no ad request is in flight.
        if (!isLocked) {
            onMenuClosed();
        }
    }

    /**
     * An int overload, separate from View.setBackground(Drawable): it colors the group containers
     * and the account view, skipping any container the layout lacks.
     */
    public void setBackground(int backgroundColorInt) {
        setViewBackground(this.findViewById(R.id.first_group), backgroundColorInt);
        setViewBackground(this.findViewById(R.id.ll_divider), backgroundColorInt);
        setViewBackground(this.findViewById(R.id.second_group), backgroundColorInt);
        setViewBackground(this.findViewById(R.id.third_group), backgroundColorInt);
        if (this.accountView != null) {
            this.accountView.setBackground(backgroundColorInt);
        }
    }


    private static void setViewBackground(View view, int backgroundColor) {
        if (view != null) {
            view.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Called on hide, on ad click and by refreshAdIfIdle; it only forwards to the controller's
     * refreshMenuAd and does nothing when no controller is set.
     */
    public final void onMenuClosed() {
        if (this.uiController != null) {
            this.uiController.refreshMenuAd();
        }
    }
    private boolean fromLoggedOutState;
}
