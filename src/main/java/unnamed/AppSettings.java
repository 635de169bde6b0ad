/*
 * One shared instance per process holds every setting as a public field. The constructor reads
 * each field from its preference key with a default, and after that the fields are the live copy.
 * Each setter changes a field and writes its key together, so the two stay in step. A field
 * changed directly is saved only if the caller also writes the key, as FlashSettingsActivity does
 * for flashMode. Because nothing reloads the keys, a value written to the preferences alone is not
 * seen here until the process restarts.
 */
package unnamed;

import android.content.Context;


/**
 * The browser's settings, loaded once from the default preferences. Callers that change a field
 * write its key themselves, or call the saving setter.
 */
public final class AppSettings {
    /**
     * Created on the first getInstance() call and kept for the life of the process.
     */
    private static AppSettings sInstance;

    public Context context;
    public boolean inputSuggestion;
    public boolean inputAssociation;
    public boolean restoreLastWebpages;
    public boolean forceZoom;
    public boolean quickMode;
    public boolean fullScreenMode;
    public boolean noImageMode;
    public boolean confirmOnExit;
    public boolean clearCacheOnExit;
    public boolean desktopMode;
    public boolean nightMode;
    /** Night-mode brightness in percent, set on its settings screen. */
    public int nightModeBrightness;
    public boolean showDownloadHotPoint;
    public boolean isRated;
    public int flashMode;
    public long menuBarAdLastRequestTime;
    public boolean firstEnterMainActivity;
    public long weatherConfigUpdateTime;
    public boolean ctgLocker;
    public long installTimeForHomeAd;
    public boolean adBlockEnabled;
    public long lastStopTime;
    public boolean isDefaultBrowser;
    public int defaultBrowserPromptCount;
    public boolean hasImportDownloadFile;
    public boolean hasClearedOldIconUrl;
    public boolean newUser;
    public boolean twitterEnabled;
    public boolean mostVisitEnabled;
    public boolean cricketEnabled;
    public boolean whatsHotEnabled;
    public int selectedTab;

    public static synchronized AppSettings getInstance(Context ctx) {
        if (sInstance == null) {
            // The application context is stored, so the singleton does not keep an activity alive
            // and the setters can write from anywhere.
            sInstance = new AppSettings(ctx.getApplicationContext());
        }
        return sInstance;
    }

    private AppSettings(Context context) {
        this.context = context;
        // Each default applies only while its key has never been written.
        inputSuggestion = PrefsUtils.getBoolean(context, "sp_key_support_input_suggestion", true);
        inputAssociation = PrefsUtils.getBoolean(context, "sp_key_show_input_association", true);
        restoreLastWebpages = PrefsUtils.getBoolean(context, "sp_key_restore_last_webpage_on_startup", true);
        forceZoom = PrefsUtils.getBoolean(context, "sp_key_force_zoom", false);
        quickMode = PrefsUtils.getBoolean(context, "sp_key_quick_mode", false);
        fullScreenMode = PrefsUtils.getBoolean(context, "sp_key_fullscreen_mode", false);
        noImageMode = PrefsUtils.getBoolean(context, "sp_key_no_image_mode", false);
        confirmOnExit = PrefsUtils.getBoolean(context, "sp_key_confirm_on_exit", true);
        clearCacheOnExit = PrefsUtils.getBoolean(context, "sp_key_clear_cache_on_exit", false);
        desktopMode = PrefsUtils.getBoolean(context, "sp_key_desktop_mode", false);
        nightMode = PrefsUtils.getBoolean(context, "sp_key_night_mode", false);
        // Defaults to 30 percent.
        nightModeBrightness = PrefsUtils.getInt(context, "sp_key_night_mode_brightness", 30);
        showDownloadHotPoint = PrefsUtils.getBoolean(context, "sp_key_show_download_hot_point", false);
        isRated = PrefsUtils.getBoolean(context, "sp_key_is_rated", false);
        // Defaults to 1, on demand. FlashSettingsActivity stores values from 0 to 2.
        flashMode = PrefsUtils.getInt(context, "sp_key_flash_mode", 1);
        // No default is passed, so a missing key yields whatever PrefsUtils.getLong returns for
        // it.
        menuBarAdLastRequestTime = PrefsUtils.getLong(context, "menu_bar_ad_last_request_time");
        firstEnterMainActivity = PrefsUtils.getBoolean(context, "sp_key_first_enter_main_activity", true);
        adBlockEnabled = PrefsUtils.getBoolean(context, "sp_key_adblock_enabled", true);
        lastStopTime = PrefsUtils.getLong(context, "sp_key_last_stop_time");
        // Computed once at load by DefaultBrowserUtils rather than read from a key, and not
        // refreshed by this class.
        isDefaultBrowser = DefaultBrowserUtils.isDefaultBrowser(context);
        defaultBrowserPromptCount = PrefsUtils.getInt(context, "sp_key_default_browser_prompt_count", 0);
        hasImportDownloadFile = PrefsUtils.getBoolean(context, "sp_key_has_import_download_file", false);
        hasClearedOldIconUrl = PrefsUtils.getBoolean(context, "sp_key_has_clear_old_topsite_icon_url", false);
        // Reads the same key as firstEnterMainActivity, so both fields start with the same value.
        newUser = PrefsUtils.getBoolean(context, "sp_key_first_enter_main_activity", true);
        twitterEnabled = PrefsUtils.getBoolean(context, "sp_key_home_twitter_enabled", true);
        mostVisitEnabled = PrefsUtils.getBoolean(context, "sp_key_home_most_visit_enabled", true);
        cricketEnabled = PrefsUtils.getBoolean(context, "sp_key_home_cricket_enabled", true);
        whatsHotEnabled = PrefsUtils.getBoolean(context, "sp_key_home_whats_hot_enabled", true);
        selectedTab = PrefsUtils.getInt(context, "sp_key_home_selected_tab", 0);
    }

    public void setConfirmOnExit(boolean value) {
        confirmOnExit = value;
        PrefsUtils.putBoolean(context, "sp_key_confirm_on_exit", value);
    }

    public void setClearCacheOnExit(boolean value) {
        clearCacheOnExit = value;
        PrefsUtils.putBoolean(context, "sp_key_clear_cache_on_exit", value);
    }

    /** The exit dialog's first option is clear-on-exit. */
    public void setFirstOption(boolean value) {
        setClearCacheOnExit(value);
    }

    /** The exit dialog's second option ("don't ask again") is stored as confirm-on-exit. */
    public void setSecondOption(boolean value) {
        setConfirmOnExit(value);
    }

    public void setDesktopMode(Context ctx, boolean value) {
        desktopMode = value;
        // Writes through the caller's ctx instead of the stored context, unlike the other setters.
        PrefsUtils.putBoolean(ctx, "sp_key_desktop_mode", value);
    }

    public void setNightMode(boolean value) {
        nightMode = value;
        PrefsUtils.putBoolean(context, "sp_key_night_mode", value);
    }

    public void setNightModeBrightness(int value) {
        nightModeBrightness = value;
        PrefsUtils.putInt(context, "sp_key_night_mode_brightness", value);
    }

    public void setAdBlockEnabled(boolean value) {
        adBlockEnabled = value;
        PrefsUtils.putBoolean(context, "sp_key_adblock_enabled", value);
    }

    public void setRated(boolean value) {
        isRated = value;
        PrefsUtils.putBoolean(context, "sp_key_is_rated", value);
    }

    public void setShowDownloadHotPoint(boolean value) {
        showDownloadHotPoint = value;
        PrefsUtils.putBoolean(context, "sp_key_show_download_hot_point", value);
    }

    public void setLastStopTime(long value) {
        lastStopTime = value;
        PrefsUtils.putLong(context, "sp_key_last_stop_time", value);
    }

    public void setSelectedTab(int value) {
        selectedTab = value;
        // The setters above write nothing but their own key, so one setter never changes another
        // field.
        PrefsUtils.putInt(context, "sp_key_home_selected_tab", value);
    }
}
