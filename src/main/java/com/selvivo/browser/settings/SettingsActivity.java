/*
 * Builds the browser settings screen and runs the flow that makes this app the default browser.
 * onCreate binds each preference row, seeds every switch from AppSettings, shared preferences or a
 * helper singleton, and attaches listeners that store each change and report it to analytics.
 * onClick either opens another activity or flips the matching switch, which then runs that
 * switch's listener. The default-browser flow spans startSetDefaultFlow, delayed Handler messages
 * and onResume: the first two set the pending flags, and onResume reads and resets them to show a
 * success or failure toast and log the result for the entry source.
 */
package com.selvivo.browser.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Toast;

import com.selvivo.browser.R;
import com.selvivo.browser.ad.locker.LockerSettingActivity;
import com.selvivo.browser.adblock.AdBlockSettingActivity;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.download_v2.location.FileExplorerActivity;
import com.selvivo.browser.homepage.manager.DisplaySettingActivity;
import com.selvivo.browser.widgets.SuperBrowserPreference;
import com.selvivo.browser.widgets.TitleBar;
import com.selvivo.launcher.search.SearchEngineActivity;

import unnamed.AnalyticsReporter;
import unnamed.EventLogger;
import unnamed.FlashInstallHelper;
import unnamed.RateDialog;
import unnamed.DownloadPathHelper;
import unnamed.SearchNotifyPrefs;
import unnamed.DebugHelper;
import unnamed.FeedbackHelper;
import unnamed.PrefsUtils;
import unnamed.AppSettings;
import unnamed.ActionStats;
import unnamed.DefaultBrowserUtils;
import unnamed.DownloadDirUtils;
import unnamed.WebUtils;
import unnamed.DensityUtils;
import unnamed.UpdateChecker;
import unnamed.SearchEngines;
import unnamed.PrivacyConfig;
import unnamed.VoiceSearchHelper;
import unnamed.SearchEngineManager;
import unnamed.RomUtils;
import unnamed.SpUtils;
import unnamed.AppUtils;
import unnamed.CreditUtils;
import unnamed.InviteHelper;

/**
 * A single onClick handles every row, the back icon included, by switching on the view id.
 */
public class SettingsActivity extends ThemeBaseActivity implements View.OnClickListener{
	/**
	 * All of these are assigned in onCreate, and onResume and onClick use them without null
	 * checks, so onCreate must run first.
	 */
	private SuperBrowserPreference  searchEngine, searchVoice, inputSuggestion, clearData, setDefault, feedback, more,
										checkUpdate, privacyPolicy, easySearch, share,
										fontSize, confirmWhenExit, clearCacheWhenExit, nightModeBrightness,
										downloadPath, flash, inputAssociation, restoreLastWebpages, downloadNotify, forceZoom, deskMode,
										homeContentDisplay;
	SuperBrowserPreference notificationSearchBar;
	/**
	 * Static, so it keeps its value across instances of this screen and after one finishes.
	 * onCreate overwrites it only when the key_from_source extra matches one of five known values;
	 * any other value leaves the previous tag in place.
	 */
	public static String sourceTag = "from_source";

	ScrollView scrollView;
	/**
	 * Read from the open_setting_from_notification extra in onCreate. It starts the delayed scroll
	 * to the notification row and picks the from_source_s value for that row's analytics event.
	 */
	boolean openedFromNotification = false;
	/**
	 * Created on the first tap of the rate row and reused after that; it stays null until then.
	 */
	private RateDialog rateDialog;

	// 6: settings, 7: home page prompt, 8: option menu prompt, 9: system settings
	private int guideSource = 6;
	// 10: settings, 11: home page prompt, 12: option menu prompt
	private int defaultSource = 10;
	/**
	 * Set by startSetDefaultFlow when another browser held the default and had to be cleared
	 * first. Nothing in this class resets it, so for the rest of this instance's life onResume
	 * shows the clear-default failure wording.
	 */
	private boolean clearDefaultPending = false;
	/**
	 * Set once the set-default guide has been launched (message 5). onResume resets it and checks
	 * whether this app became the default.
	 */
	private boolean setDefaultPending = false;
	/**
	 * Set when the clear-default guide is launched (message 16), so the next onResume knows the
	 * user is returning from that step.
	 */
	private boolean returnedFromDefaultSettings = false;
	/**
	 * Created during activity construction, so messages run on the main thread. The what codes are
	 * 5 (start the set-default guide), 16 (start the clear-default guide) and 17 (restart the
	 * set-default step). Each is posted with a delay so the guide activity starts after the system
	 * screen that was opened just before it.
	 */
	private Handler handler = new Handler(){
		@Override
		public final void handleMessage(Message msg){
			switch (msg.what){
				// Posted 200 ms after openSetDefaultGuide. The guide gets the current guideSource
				// so the next screen knows where the flow began.
				case 5:
					Intent chooserGuideIntent = new Intent(SettingsActivity.this, SetDefaultBrowserActivity.class);
					chooserGuideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
					chooserGuideIntent.putExtra("guide_type", 13);
					chooserGuideIntent.putExtra("from_source", guideSource);
					SettingsActivity.this.startActivity(chooserGuideIntent);
					// Maps the guide source to an analytics label. A guideSource outside 6 to 9
					// logs nothing, but the guide still opens.
					switch (guideSource){
						case 6:
							AnalyticsReporter.logNameSource("default_setting", "browser_setting");
							break;
						case 7:
							AnalyticsReporter.logNameSource("default_setting", "default_pop_up");
							break;
						case 8:
							AnalyticsReporter.logNameSource("default_setting", "menu");
							break;
						case 9:
							AnalyticsReporter.logNameSource("default_setting", "default_system_setting");
							break;
					}
					// Must be set after the guide starts so that onResume, on the way back,
					// evaluates the result only once.
					setDefaultPending = true;
					break;
				// Posted 500 ms after startSetDefaultFlow has tried to clear another browser's
				// default.
				case 16:
					Intent clearGuideIntent = new Intent(SettingsActivity.this, SetDefaultBrowserActivity.class);
					clearGuideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
					clearGuideIntent.putExtra("guide_type", 14);
					clearGuideIntent.putExtra("from_source", defaultSource);
					SettingsActivity.this.startActivity(clearGuideIntent);
					returnedFromDefaultSettings = true;
					// Marks that the clear-default step is in progress. onResume removes the mark
					// on any resume that is not a return from this step, so it persists only while
					// the step is pending.
					PrefsUtils.putBoolean(appContext, "default_browser_goto_clear_default", true);
					switch (defaultSource){
						case 10:
					        // The current default package is read when the message runs, not when
					        // it was posted, so the event records whichever package was default at
					        // that moment.
					        AnalyticsReporter.logFlagEvent("default_clear", "browser_setting", DefaultBrowserUtils.getDefaultBrowserPackage(appContext));
							break;
						case 11:
							AnalyticsReporter.logFlagEvent("default_clear", "default_pop_up", DefaultBrowserUtils.getDefaultBrowserPackage(appContext));
							break;
						case 12:
							AnalyticsReporter.logFlagEvent("default_clear", "menu", DefaultBrowserUtils.getDefaultBrowserPackage(appContext));
							break;
					}
					break;
				// Posted by onResume 300 ms after a successful clear, so the set-default step runs
				// once the screen is visible again.
				case 17:
					openSetDefaultGuide();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		TitleBar titleBar = findViewById(R.id.titelbar);
		titleBar.findViewById(R.id.back_icon).setOnClickListener(this);
		searchEngine = findViewById(R.id.settings_search_engine);
		searchEngine.setOnClickListener(this);
		searchVoice = findViewById(R.id.settings_search_voice);
		// The voice row becomes visible only when voice search is reported available and the
		// preferences activity resolves on this device; otherwise it keeps the visibility set in
		// the layout and gets no click listener.
		if (VoiceSearchHelper.isVoiceSearchAvailable(this)) {
			Intent voicePrefsIntent = new Intent();
			voicePrefsIntent.setComponent(new ComponentName("com.google.android.googlequicksearchbox",
					"com.google.android.voicesearch.VoiceSearchPreferences"));
			// resolveActivity returns null when no installed activity matches the explicit
			// component, so tapping the row would have no target.
			if (appContext.getPackageManager().resolveActivity(voicePrefsIntent, 0) != null) {
				searchVoice.setVisibility(View.VISIBLE);
				searchVoice.setOnClickListener(this);
			}
		}
		scrollView = findViewById(R.id.settings_scroll_view);
		inputSuggestion = findViewById(R.id.settings_input_suggestion);
		inputSuggestion.setOnClickListener(this);
		// Seeded before the listener below is attached, so this value is not logged as a change.
		inputSuggestion.setChecked(isInputSuggestionEnabled());
		// Updates both the in-memory AppSettings field, which isInputSuggestionEnabled reads, and
		// the persisted preference; the analytics call receives the old and new state as (!enable,
		// enable).
		inputSuggestion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean enable) {
				AppSettings settings = AppSettings.getInstance(appContext);
				settings.inputSuggestion = enable;
				PrefsUtils.putBoolean(settings.context, "sp_key_support_input_suggestion", enable);
				AnalyticsReporter.logStateChange("search_suggestion", !enable, enable);
			}
		});
		clearData = findViewById(R.id.settings_clear_data);
		clearData.setOnClickListener(this);
		setDefault = findViewById(R.id.settings_set_default);
		setDefault.setOnClickListener(this);
		// Only a check starts the flow. onResume unchecks the switch whenever this app is not the
		// default, so the next tap starts the flow again.
		setDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					startSetDefaultFlow();
				}
			}
		});
		feedback = findViewById(R.id.settings_feedback);
		feedback.setOnClickListener(this);
		checkUpdate = findViewById(R.id.settings_check_update);
		checkUpdate.setOnClickListener(this);
		privacyPolicy = findViewById(R.id.settings_privacy_policy);
		privacyPolicy.setOnClickListener(this);
		checkUpdate.setSummary(appContext.getString(R.string.setting_current_version, "1.0.5.1001"));
		// The rate row is shown only when the package com.android.vending is installed; otherwise
		// it keeps its layout visibility and has no click listener.
		if (AppUtils.isInstalled(this, "com.android.vending")) {
			SuperBrowserPreference rate = findViewById(R.id.settings_rate);
			rate.setVisibility(View.VISIBLE);
			rate.setOnClickListener(this);
		}
		easySearch = findViewById(R.id.settings_easy_search_settings);
		easySearch.setOnClickListener(this);
		easySearch.setChecked(DefaultBrowserUtils.isEasySearchEnabled(appContext));
		// The state is stored through DefaultBrowserUtils, and the analytics call receives the old
		// and new values.
		easySearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				DefaultBrowserUtils.setEasySearchEnabled(appContext, isChecked);
				AnalyticsReporter.logStateChange("quick_search", !isChecked, isChecked);
			}
		});
		share = findViewById(R.id.settings_share);
		share.setOnClickListener(this);

		fontSize = findViewById(R.id.settings_font_size);
		fontSize.setOnClickListener(this);

		confirmWhenExit = findViewById(R.id.settings_confirm_when_exit);
		confirmWhenExit.setOnClickListener(this);
		confirmWhenExit.setChecked(isConfirmOnExitEnabled());
		confirmWhenExit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppSettings.getInstance(appContext).setConfirmOnExit(isChecked);
			}
		});

		clearCacheWhenExit = findViewById(R.id.settings_clear_cache_when_exit);
		clearCacheWhenExit.setOnClickListener(this);
		clearCacheWhenExit.setChecked(isClearCacheOnExitEnabled());
		clearCacheWhenExit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppSettings.getInstance(appContext).setClearCacheOnExit(isChecked);
			}
		});
		notificationSearchBar = findViewById(R.id.settings_notification_search_bar);
		// Hidden on API 24 and 25, from N up to but not including O. Its listeners are still
		// attached, so the stored setting keeps its value.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			notificationSearchBar.setVisibility(View.GONE);
		}
		notificationSearchBar.setOnClickListener(this);
		notificationSearchBar.setChecked(SearchNotifyPrefs.getInstance(appContext).isSearchBarEnabled());
		notificationSearchBar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Logs event 330 only when the bar is turned on.
				if (isChecked) {
					EventLogger.log(330);
				}

				// Written as true on every toggle, in either direction, to record that the user
				// has touched this switch.
				SpUtils.putBoolean(SearchNotifyPrefs.getInstance(appContext).context, "search_notify", "sp_search_notification_user_closed", true);
				SearchNotifyPrefs.getInstance(appContext).setSearchBarEnabled(isChecked);

				// Refreshes the notification with the result of shouldShowNotification, which is
				// read after the new state is stored.
				if (SearchNotifyPrefs.getInstance(appContext).shouldShowNotification()) {
					SearchNotifyPrefs.getInstance(appContext).refreshNotification(true);
				} else {
					SearchNotifyPrefs.getInstance(appContext).refreshNotification(false);
				}
				// Tells apart opens from the notification's settings entry and ordinary opens,
				// using the field set later in onCreate; the listener only runs after onCreate has
				// finished.
				String fromSource = openedFromNotification ? "setting_notification" : "browser_setting";
				Bundle bundle = new Bundle();
				bundle.putString("name_s", "notification_bar");
				bundle.putBoolean("from_state_s", !isChecked);
				bundle.putBoolean("to_state_s", isChecked);
				bundle.putString("from_source_s", fromSource);
				AnalyticsReporter.logBundleEvent(67284085, bundle);
			}
		});

		nightModeBrightness = findViewById(R.id.setting_night_mode_brightness);
		nightModeBrightness.setOnClickListener(this);

		downloadPath = findViewById(R.id.setting_download_path);
		downloadPath.setOnClickListener(this);

		flash = findViewById(R.id.settings_flash);
		flash.setOnClickListener(this);
		// Hidden on KITKAT (API 19) and later. onResume fills in the flash summary only while the
		// row is visible, so on those versions that summary is never computed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			flash.setVisibility(View.GONE);
		}

		inputAssociation = findViewById(R.id.settings_input_association);
		inputAssociation.setOnClickListener(this);
		inputAssociation.setChecked(isInputAssociationEnabled());
		inputAssociation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppSettings settings = AppSettings.getInstance(appContext);
				// As with the other AppSettings switches, the in-memory field and the preference
				// are written together so the getter and later launches agree.
				settings.inputAssociation = isChecked;
				PrefsUtils.putBoolean(settings.context, "sp_key_show_input_association", isChecked);
				AnalyticsReporter.logStateChange("input_association", !isChecked, isChecked);
			}
		});

		restoreLastWebpages = findViewById(R.id.settings_restore_last_webpages);
		restoreLastWebpages.setOnClickListener(this);
		restoreLastWebpages.setChecked(isRestoreLastWebpagesEnabled());
		restoreLastWebpages.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppSettings settings = AppSettings.getInstance(appContext);
				settings.restoreLastWebpages = isChecked;
				PrefsUtils.putBoolean(settings.context, "sp_key_restore_last_webpage_on_startup", isChecked);
				AnalyticsReporter.logStateChange("restore_page", !isChecked, isChecked);
			}
		});
		findViewById(R.id.settings_faq).setOnClickListener(this);
		findViewById(R.id.settings_about).setOnClickListener(this);

		downloadNotify = findViewById(R.id.settings_download_notify);
		downloadNotify.setOnClickListener(this);
		downloadNotify.setChecked(isDownloadNotifyEnabled());
		downloadNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Stored in the service_process_sp file. The matching getter defaults to true, so
				// an unset key shows as on.
				SpUtils.putBoolean(appContext, "service_process_sp", "sp_key_is_show_download_notification", isChecked);
				AnalyticsReporter.logStateChange("download_notification", !isChecked, isChecked);
			}
		});

		forceZoom = findViewById(R.id.setting_force_zoom);
		forceZoom.setOnClickListener(this);
		// Read straight from the AppSettings singleton field, which this listener and the row tap
		// in onClick both update.
		forceZoom.setChecked(AppSettings.getInstance(appContext).forceZoom);
		forceZoom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppSettings settings = AppSettings.getInstance(appContext);
				settings.forceZoom = isChecked;
				PrefsUtils.putBoolean(settings.context, "sp_key_force_zoom", isChecked);
				AnalyticsReporter.logStateChange("force_zoom", !isChecked, isChecked);
			}
		});

		deskMode = findViewById(R.id.setting_desk_mode);
		deskMode.setOnClickListener(this);
		deskMode.setChecked(AppSettings.getInstance(appContext).desktopMode);
		deskMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Stores the value through AppSettings.setDesktopMode; unlike the other switches,
				// no analytics call is made here.
				AppSettings.getInstance(appContext).setDesktopMode(appContext, isChecked);
			}
		});

		homeContentDisplay = findViewById(R.id.setting_home_content_display);
		homeContentDisplay.setOnClickListener(this);
		findViewById(R.id.settings_adblock_settings).setOnClickListener(this);

		more = findViewById(R.id.settings_more);
		more.setOnClickListener(this);

		// The scroll runs 500 ms after onCreate so that the row has been laid out and has a
		// position on screen.
		openedFromNotification = getIntent().getBooleanExtra("open_setting_from_notification", false);
		if (openedFromNotification) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (notificationSearchBar == null || scrollView == null) {
						return;
					}
					int[] pos = new int[2];
					notificationSearchBar.getLocationOnScreen(pos);

					// Converts the row's screen y into a scroll offset that leaves room above it.
					// For example, with the row at y=900 px, 57 dp at density 3 giving 171 px and
					// a 72 px status bar, the target is 900-171-72=657. The list has not scrolled
					// yet at this point, so the screen position can serve as the absolute target.
					int scrollY = pos[1] - DensityUtils.dp2px(SettingsActivity.this, 57f) - DensityUtils.getStatusBarHeight(SettingsActivity.this);
					// A zero or negative offset means the row already sits near the top, so no
					// scroll happens.
					if (scrollY > 0) {
						scrollView.smoothScrollTo(0, scrollY);
					}
				}
			}, 500);

		}
		// A guide entry starts the default-browser flow at once, but only while another app or
		// none is default, and it tags the flow with its own source codes. An unknown from_source
		// leaves the field defaults of 6 and 10; with no extras at all they are set to those same
		// values explicitly.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			String from = bundle.getString("from_source");
			if (TextUtils.equals(from, "home_page_set_default_guide") && !isSelfDefaultBrowser()){
				defaultSource = 11;
				guideSource = 7;
				startSetDefaultFlow();
			}
			if (TextUtils.equals(from, "option_menu_guide_set_default_guide") && !isSelfDefaultBrowser()){
				defaultSource = 12;
				guideSource = 8;
				startSetDefaultFlow();
			}
		} else{
			guideSource = 6;
			defaultSource = 10;
		}

		// Copies only the five recognised key_from_source values into the static tag.
		if (bundle != null){
			String fromPage = bundle.getString("key_from_source");
			if (TextUtils.equals(fromPage, "from_bookmark")){
				sourceTag = "from_bookmark";
			}
			if (TextUtils.equals(fromPage, "from_speed")){
				sourceTag = "from_speed";
			}
			if (TextUtils.equals(fromPage, "from_search")){
				sourceTag = "from_search";
			}
			if (TextUtils.equals(fromPage, "from_fullscreen")){
				sourceTag = "from_fullscreen";
			}
			if (TextUtils.equals(fromPage, "from_no_image")){
				sourceTag = "from_no_image";
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The summary shows the name of the search engine currently selected.
		String engineName = SearchEngineManager.getInstance(appContext).getCurrentEngineName(appContext);
		searchEngine.setSummary(engineName);

		if (SpUtils.getBoolean(appContext, "service_process_sp", "sp_key_has_new_version", false)) {
			checkUpdate.setNewTipVisible(true);
		} else {
			checkUpdate.setNewTipVisible(false);
		}
		// Reads the stored font size percentage, which defaults to 100, so an unset value shows as
		// "100%".
		String size = PrefsUtils.getInt(appContext, "sp_key_new_font_size_setting",
				100) + "%";
		fontSize.setSummary(size);
		// When the download folder equals the default one, the row shows a localised label;
		// otherwise it shows the name from DownloadPathHelper.
		String path = DownloadDirUtils.getDownloadDir(appContext).equals(DownloadDirUtils.getDefaultDownloadDir(
		)) ? appContext.getResources().getString(R.string.apus_browser_default_downloads) : DownloadPathHelper.getDownloadPathName(appContext);
		downloadPath.setSummary(path);
		if (flash != null && flash.getVisibility() == View.VISIBLE) {
			Context context = appContext;
			// A flash mode of 1 shows on demand and 2 shows always on; any other value, 0
			// included, shows off.
			int flashMode = AppSettings.getInstance(context).flashMode;
			String status;
			switch (flashMode) {
				case 1:
					status = context.getString(R.string.on_demand);
					break;
				case 2:
					status = context.getString(R.string.always_on);
					break;
				default:
					status = context.getString(R.string.common_off);
			}
			flash.setSummary(status);
		}
		// "default_show" is logged on every resume while this app is not the default, not only the
		// first one.
		if (isSelfDefaultBrowser()){
			setDefault.setVisibility(View.GONE);
		} else {
			setDefault.setVisibility(View.VISIBLE);
			// Unchecking here is what lets the next tap's setChecked(true) reach the listener and
			// start the flow again.
			setDefault.setChecked(false);
            AnalyticsReporter.logNameOnly("default_show");
		}
		// Drops a clear-default mark left over from an earlier flow when this resume is not the
		// return from that step.
		if (PrefsUtils.getBoolean(appContext, "default_browser_goto_clear_default", false) && !returnedFromDefaultSettings){
			PrefsUtils.putBoolean(appContext, "default_browser_goto_clear_default", false);
		}
		// Handles the return from the clear-default step. If another browser is still default, the
		// step failed and a failure toast is shown; otherwise the set-default step is queued.
		if (returnedFromDefaultSettings){
			returnedFromDefaultSettings = false;
			if (isOtherBrowserDefault()) {
				if (clearDefaultPending) {
					DensityUtils.showToast(appContext, appContext.getString(R.string.set_default_browser_clear_default_failed), Toast.LENGTH_SHORT);
					// Maps key_from_source to an analytics label, with "from_source" mapped to
					// "direct". Values outside these six log nothing.
					Bundle bundle = getIntent().getExtras();
					if (bundle != null) {
						String fromPage = bundle.getString("key_from_source");
						if (TextUtils.equals(fromPage, "from_bookmark")) {
							AnalyticsReporter.logNameSource("default_clear_fail", "bookmark");
						}
						if (TextUtils.equals(fromPage, "from_speed")) {
							AnalyticsReporter.logNameSource("default_clear_fail", "speed_mode");
						}
						if (TextUtils.equals(fromPage, "from_search")) {
							AnalyticsReporter.logNameSource("default_clear_fail", "search");
						}
						if (TextUtils.equals(fromPage, "from_source")) {
							AnalyticsReporter.logNameSource("default_clear_fail", "direct");
						}
						if (TextUtils.equals(fromPage, "from_fullscreen")) {
							AnalyticsReporter.logNameSource("default_clear_fail", "full_screen");
						}
						if (TextUtils.equals(fromPage, "from_no_image")) {
							AnalyticsReporter.logNameSource("default_clear_fail", "no_image");
						}
					}
				} else {
					DensityUtils.showToast(appContext, appContext.getString(R.string.set_default_fail_toast), Toast.LENGTH_SHORT);
					Bundle bundle = getIntent().getExtras();
					if (bundle != null) {
						String fromPage = bundle.getString("key_from_source");
						if (TextUtils.equals(fromPage, "from_bookmark")) {
							AnalyticsReporter.logNameSource("default_fail", "bookmark");
						}
						if (TextUtils.equals(fromPage, "from_speed")) {
							AnalyticsReporter.logNameSource("default_fail", "speed_mode");
						}
						if (TextUtils.equals(fromPage, "from_search")) {
							AnalyticsReporter.logNameSource("default_fail", "search");
						}
						if (TextUtils.equals(fromPage, "from_source")) {
							AnalyticsReporter.logNameSource("default_fail", "direct");
						}
						if (TextUtils.equals(fromPage, "from_fullscreen")) {
							AnalyticsReporter.logNameSource("default_fail", "full_screen");
						}
						if (TextUtils.equals(fromPage, "from_no_image")) {
							AnalyticsReporter.logNameSource("default_fail", "no_image");
						}
					}
				}
			} else {
				// guideSource is set to 9 now, before message 17 runs 300 ms later, so the guide
				// that message opens logs "default_system_setting". No message is sent if this app
				// already became default in the meantime.
				if (handler != null && !isSelfDefaultBrowser()) {
					handler.sendEmptyMessageDelayed(17, 300);
					guideSource = 9;
				}
				// In this branch "default_success" records that the clear step succeeded, not that
				// this app has become the default.
				Bundle bundle = getIntent().getExtras();
				if (bundle != null){
					String fromPage = bundle.getString("key_from_source");
					if (TextUtils.equals(fromPage, "from_bookmark")){
						AnalyticsReporter.logNameSource("default_success", "bookmark");
					}
					if (TextUtils.equals(fromPage, "from_speed")){
						AnalyticsReporter.logNameSource("default_success", "speed_mode");
					}
					if (TextUtils.equals(fromPage, "from_search")){
						AnalyticsReporter.logNameSource("default_success", "search");
					}
					if (TextUtils.equals(fromPage, "from_source")){
						AnalyticsReporter.logNameSource("default_success", "direct");
					}
					if (TextUtils.equals(fromPage, "from_fullscreen")){
						AnalyticsReporter.logNameSource("default_success", "full_screen");
					}
					if (TextUtils.equals(fromPage, "from_no_image")){
						AnalyticsReporter.logNameSource("default_success", "no_image");
					}
				}
			}
		}
		// Runs after the return from the set-default guide. It shows success when this app is now
		// default; otherwise it shows the clear-default failure wording if a clear was attempted
		// during this instance's life, or the plain failure wording if not.
		if (setDefaultPending){
			setDefaultPending = false;
			if (isSelfDefaultBrowser()){
				DensityUtils.showToast(appContext, appContext.getString(R.string.set_defalut_success_toast), Toast.LENGTH_SHORT);
				Bundle bundle = getIntent().getExtras();
				if (bundle != null){
					String fromPage = bundle.getString("key_from_source");
					if (TextUtils.equals(fromPage, "from_bookmark")){
						AnalyticsReporter.logNameSource("default_success", "bookmark");
					}
					if (TextUtils.equals(fromPage, "from_speed")){
						AnalyticsReporter.logNameSource("default_success", "speed_mode");
					}
					if (TextUtils.equals(fromPage, "from_search")){
						AnalyticsReporter.logNameSource("default_success", "search");
					}
					if (TextUtils.equals(fromPage, "from_source")){
						AnalyticsReporter.logNameSource("default_success", "direct");
					}
					if (TextUtils.equals(fromPage, "from_fullscreen")){
						AnalyticsReporter.logNameSource("default_success", "full_screen");
					}
					if (TextUtils.equals(fromPage, "from_no_image")){
						AnalyticsReporter.logNameSource("default_success", "no_image");
					}
				}
			} else if (clearDefaultPending){
				DensityUtils.showToast(appContext, appContext.getString(R.string.set_default_browser_clear_default_failed), Toast.LENGTH_SHORT);
				Bundle bundle = getIntent().getExtras();
				if (bundle != null){
					String fromPage = bundle.getString("key_from_source");
					if (TextUtils.equals(fromPage, "from_bookmark")){
						AnalyticsReporter.logNameSource("default_clear_fail", "bookmark");
					}
					if (TextUtils.equals(fromPage, "from_speed")){
						AnalyticsReporter.logNameSource("default_clear_fail", "speed_mode");
					}
					if (TextUtils.equals(fromPage, "from_search")){
						AnalyticsReporter.logNameSource("default_clear_fail", "search");
					}
					if (TextUtils.equals(fromPage, "from_source")){
						AnalyticsReporter.logNameSource("default_clear_fail", "direct");
					}
					if (TextUtils.equals(fromPage, "from_fullscreen")){
						AnalyticsReporter.logNameSource("default_clear_fail", "full_screen");
					}
					if (TextUtils.equals(fromPage, "from_no_image")){
						AnalyticsReporter.logNameSource("default_clear_fail", "no_image");
					}
				}
			} else {
				DensityUtils.showToast(appContext, appContext.getString(R.string.set_default_fail_toast), Toast.LENGTH_SHORT);
				Bundle bundle = getIntent().getExtras();
				if (bundle != null){
					String fromPage = bundle.getString("key_from_source");
					if (TextUtils.equals(fromPage, "from_bookmark")){
						AnalyticsReporter.logNameSource("default_fail", "bookmark");
					}
					if (TextUtils.equals(fromPage, "from_speed")){
						AnalyticsReporter.logNameSource("default_fail", "speed_mode");
					}
					if (TextUtils.equals(fromPage, "from_search")){
						AnalyticsReporter.logNameSource("default_fail", "search");
					}
					if (TextUtils.equals(fromPage, "from_source")){
						AnalyticsReporter.logNameSource("default_fail", "direct");
					}
					if (TextUtils.equals(fromPage, "from_fullscreen")){
						AnalyticsReporter.logNameSource("default_fail", "full_screen");
					}
					if (TextUtils.equals(fromPage, "from_no_image")){
						AnalyticsReporter.logNameSource("default_fail", "no_image");
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.back_icon:
				finish();
				break;
			case R.id.settings_set_default:
				// Resets the source codes to the settings-screen values so the flow started by the
				// listener logs "browser_setting" even when the screen was opened from a guide.
				defaultSource = 10;
				guideSource = 6;
				if (setDefault != null){
					// Checking the switch runs its listener, which calls startSetDefaultFlow.
					setDefault.setChecked(true);
				}
				AnalyticsReporter.logSourceEvent("default_switch", "browser_setting");
				break;
			case R.id.settings_search_engine:
				startActivity(new Intent(this, SearchEngineActivity.class));
				ActionStats.record(appContext, 11092, 1);
				break;
			case R.id.settings_font_size:
				startActivity(new Intent(this, FontSizeSettingActivity.class));
				ActionStats.record(appContext, 11516, 1);
				break;
			case R.id.setting_night_mode_brightness:
				startActivity(new Intent(this, AdjustNightModeBrightnessActivity.class));
				break;
			case R.id.setting_home_content_display:
				startActivity(new Intent(this, DisplaySettingActivity.class));
				AnalyticsReporter.logNameEvent("content_display");
				break;
			case R.id.setting_force_zoom:
				// Flips from the in-memory AppSettings value, not from the switch's state; the
				// switch's listener then stores the new value.
				forceZoom.setChecked(!AppSettings.getInstance(appContext).forceZoom);
				break;
			case R.id.setting_desk_mode:
				deskMode.setChecked(!AppSettings.getInstance(appContext).desktopMode);
				break;
			case R.id.settings_adblock_settings:
				startActivity(new Intent(this, AdBlockSettingActivity.class));
				ActionStats.record(appContext, 11425, 1);
				Bundle adBlockEvent = new Bundle();
				adBlockEvent.putString("name_s", "ad_block");
				adBlockEvent.putString("from_source_s", "settings");
				AnalyticsReporter.logBundleEvent(67262581, adBlockEvent);
				break;
			case R.id.settings_clear_data:
				startActivity(new Intent(this, BrowserDataClearActivity.class));
				ActionStats.record(appContext, 11094, 1);
				break;
			case R.id.settings_clear_cache_when_exit:
				// The analytics for this setting are logged only here on a row tap; the switch's
				// own listener only stores the value.
				boolean queryClearCacheWhenExit = isClearCacheOnExitEnabled();
				clearCacheWhenExit.setChecked(!queryClearCacheWhenExit);
				ActionStats.record(appContext, 11368, 1);
				AnalyticsReporter.logStateChange("clear_history", queryClearCacheWhenExit, !queryClearCacheWhenExit);
				break;
			case R.id.settings_confirm_when_exit:
				boolean confirmed = isConfirmOnExitEnabled();
				confirmWhenExit.setChecked(!confirmed);
				AnalyticsReporter.logStateChange("confirm_on_exit", confirmed, !confirmed);
				break;
			case R.id.settings_search_voice:
				try {
					Intent voiceIntent = new Intent();
					voiceIntent.setComponent(new ComponentName("com.google.android.googlequicksearchbox",
							"com.google.android.voicesearch.VoiceSearchPreferences"));
					startActivity(voiceIntent);
				} catch (Exception e) {
					// Failed to start Google Voice Preference Activity
				}
				// The tap is recorded even when the preferences activity fails to start.
				ActionStats.record(appContext, 11264, 1);
				break;
			case R.id.settings_easy_search_settings:
				easySearch.setChecked(!DefaultBrowserUtils.isEasySearchEnabled(appContext));
				break;
			case R.id.settings_input_suggestion:
				inputSuggestion.setChecked(!isInputSuggestionEnabled());
				break;
			case R.id.settings_notification_search_bar:
				// Flips from the value stored under sp_key_settings_notification_search_bar in
				// service_process_sp, which defaults to false.
				notificationSearchBar.setChecked(!SpUtils.getBoolean(appContext, "service_process_sp", "sp_key_settings_notification_search_bar", false));
				break;
			case R.id.settings_input_association:
				inputAssociation.setChecked(!isInputAssociationEnabled());
				break;
			case R.id.settings_restore_last_webpages:
				restoreLastWebpages.setChecked(!isRestoreLastWebpagesEnabled());
				break;
			case R.id.settings_download_notify:
				downloadNotify.setChecked(!isDownloadNotifyEnabled());
				break;
			case R.id.setting_download_path:
				startActivity(new Intent(this, FileExplorerActivity.class));
				ActionStats.record(appContext, 11426, 1);
				break;
			case R.id.settings_flash:
				// ActionStats 11520 is recorded only when the package com.adobe.flashplayer is
				// missing and the install dialog opens; 11519 is recorded on every tap.
				if (!AppUtils.isInstalled(appContext, "com.adobe.flashplayer")) {
					FlashInstallHelper.showInstallDialog(this);
					ActionStats.record(appContext, 11520, 1);
				} else {
					startActivity(new Intent(this, FlashSettingsActivity.class));
				}
				ActionStats.record(appContext, 11519, 1);
				break;
			case R.id.settings_more:
				startActivity(new Intent(this, LockerSettingActivity.class));
				break;
			case R.id.settings_about:
				// seven taps within 30 seconds enable the debug tools
				if (mCount == 0) {
					mFirstClickTime = System.currentTimeMillis();
				}
				mCount ++;
				// On the seventh tap, the time since the first tap is checked. For example, a
				// first tap at 0 s and a seventh at 25 s enable debug mode, while a seventh at 40
				// s resets the counter so the next tap starts a new 30-second window.
				if (mCount == 7) {
					long elapsed = System.currentTimeMillis() - mFirstClickTime;
					if (elapsed <= 30 * 1000) {
						DebugHelper.enableDebugMode();
						DebugHelper.showDebugInfo();
					} else {
						mFirstClickTime = 0;
						mCount = 0;
					}
				}
				break;
			case R.id.settings_share:
				// With credits disabled, the app share sheet opens and the event is logged.
				// Otherwise the credit invite is shared and no event is logged.
				if (!CreditUtils.isCreditEnabled(SuperBrowserApplication.appContext)) {
					DefaultBrowserUtils.shareApp(this);
					Bundle shareEvent = new Bundle();
					shareEvent.putString("name_s", "tell_friends");
					shareEvent.putString("from_source_s", "settings");
					AnalyticsReporter.logBundleEvent(67262581, shareEvent);
				} else {
					InviteHelper.shareInvite(getApplicationContext(), getString(R.string.credit_invite_title),
							getString(R.string.credit_invite_content));
				}
				break;
			case R.id.settings_rate:
				// isRated is read only when the dialog is first created; the cached dialog keeps
				// that value for the life of this activity.
				if (rateDialog == null) {
					rateDialog = RateDialog.create(this, 4098, AppSettings.getInstance(appContext).isRated);
				}
				DensityUtils.showDialog(rateDialog);
				Bundle rateEvent = new Bundle();
				rateEvent.putString("name_s", "rate_us");
				rateEvent.putString("from_source_s", "settings");
				AnalyticsReporter.logBundleEvent(67262581, rateEvent);
				break;
			case R.id.settings_feedback:
				FeedbackHelper.openFeedback(appContext);
				ActionStats.record(appContext, 11096, 1);
				Bundle feedbackEvent = new Bundle();
				feedbackEvent.putString("name_s", "feedback");
				feedbackEvent.putString("from_source_s", "settings");
				AnalyticsReporter.logBundleEvent(67262581, feedbackEvent);
				break;
			case R.id.settings_faq:
				// The FAQ address comes from SearchEngines under the key host_faq.
				WebUtils.openUrl(this, SearchEngines.getInstance(appContext).getUrl("host_faq"));
				AnalyticsReporter.logNameEvent("faq");
				break;
			case R.id.settings_check_update:
				UpdateChecker.checkForUpdate(appContext);
				ActionStats.record(appContext, 11097, 1);
				Bundle updateEvent = new Bundle();
				updateEvent.putString("name_s", "update");
				updateEvent.putString("from_source_s", "settings");
				AnalyticsReporter.logBundleEvent(67262581, updateEvent);
				break;
			case R.id.settings_privacy_policy:
				WebUtils.openUrl(this, PrivacyConfig.getInstance(appContext).getPrivacyUrl());
				ActionStats.record(appContext, 11098, 1);
				AnalyticsReporter.logNameEvent("terms&privacy");
				break;
			}
		}

	}

	/**
	 * These back the about-row tap counter. They are instance fields, so a recreated activity
	 * starts counting from zero.
	 */
	private int mCount = 0;
	private long mFirstClickTime = 0L;

	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses the rate dialog whenever the screen leaves view. rateDialog stays null until
		// the rate row is first tapped.
		DensityUtils.dismissDialog(rateDialog);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DensityUtils.dismissDialog(rateDialog);
	}

	private boolean isDownloadNotifyEnabled() {
		// Reads the same service_process_sp key that the download notification listener writes,
		// and defaults to true.
		return SpUtils.getBoolean(appContext, "service_process_sp", "sp_key_is_show_download_notification", true);
	}

	/**
	 * This getter and the three after it read the in-memory AppSettings singleton, which each
	 * switch listener updates along with its preference.
	 */
	private boolean isInputSuggestionEnabled() {
		return AppSettings.getInstance(appContext).inputSuggestion;
	}

	private boolean isConfirmOnExitEnabled() {
		return AppSettings.getInstance(appContext).confirmOnExit;
	}

	private boolean isClearCacheOnExitEnabled() {
		return AppSettings.getInstance(appContext).clearCacheOnExit;
	}

	private boolean isInputAssociationEnabled() {
		return AppSettings.getInstance(appContext).inputAssociation;
	}

	private boolean isRestoreLastWebpagesEnabled() {
		return AppSettings.getInstance(appContext).restoreLastWebpages;
	}

	/**
	 * Chooses the first step of making this app the default browser. When no other browser holds
	 * the default, the chooser and guide open straight away. When one does, the flow either opens
	 * the guide directly, if DefaultBrowserUtils says to, or sends the user to clear the other
	 * browser's default first and marks clearDefaultPending so onResume can judge the result.
	 */
	final void startSetDefaultFlow(){
		if (isOtherBrowserDefault()){
			if (DefaultBrowserUtils.shouldOpenGuideDirectly(appContext)) {
				openSetDefaultGuide();
				// The guide is marked as opened after it starts, which can change what
				// shouldOpenGuideDirectly returns next time.
				DefaultBrowserUtils.markGuideOpened(appContext);
			} else {
				String defaultPackage = DefaultBrowserUtils.getDefaultBrowserPackage(appContext);
				// On the ROM that RomUtils.isHuawei() detects, a default of the named internal
				// package goes straight to the set-default guide. Any other default on that ROM
				// only gets the clear-default guide, without opening the system screen.
				if (RomUtils.isHuawei() && TextUtils.equals(defaultPackage, "com.huawei.android.internal.app")){
					openSetDefaultGuide();
				} else if (RomUtils.isHuawei()){
					handler.sendEmptyMessageDelayed(16, 500);
				} else {
					// Opens the system screen for clearing the other package's defaults, then 500
					// ms later the guide that explains it.
					DefaultBrowserUtils.openClearDefaults(this, defaultPackage);
					handler.sendEmptyMessageDelayed(16, 500);
				}
				clearDefaultPending = true;
			}
		} else {
			openSetDefaultGuide();
		}
	}

	private boolean isOtherBrowserDefault(){
		String defaultPackage = DefaultBrowserUtils.getDefaultBrowserPackage(appContext);
		// True only for a non-empty package that is not "android", not this app, not
		// com.android.browser on ROMs where RomUtils.usesStockBrowser() holds, and not the
		// internal package on the RomUtils.isHuawei() ROM. For example, an empty or null package,
		// or "android", gives false.
		return !TextUtils.isEmpty(defaultPackage) && !defaultPackage.equals("android") && !defaultPackage.equals(getPackageName())
				&& (!RomUtils.usesStockBrowser() || !defaultPackage.equals("com.android.browser")) && (!RomUtils.isHuawei() || !TextUtils.equals(defaultPackage, "com.huawei.android.internal.app"));
	}

	private void openSetDefaultGuide(){
		// On that ROM only the guide is posted; elsewhere the system chooser opens first and the
		// guide follows 200 ms later through message 5.
		if (RomUtils.isHuawei()){
			handler.sendEmptyMessageDelayed(5, 200);
		} else {
			DefaultBrowserUtils.openDefaultBrowserChooser(this);
			handler.sendEmptyMessageDelayed(5, 200);
		}
	}

	private boolean isSelfDefaultBrowser(){
		// TextUtils.equals accepts null, so when no default package is reported the result is
		// false rather than an exception.
		return TextUtils.equals(DefaultBrowserUtils.getDefaultBrowserPackage(appContext), appContext.getPackageName());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
	}
}
