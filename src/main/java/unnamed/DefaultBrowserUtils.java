/*
 * Finds the default web handler by resolving a view intent for a fixed marker link and comparing
 * the result with this package. It also opens the system screens that change that default: app
 * details, default apps and the chooser. Each launch is wrapped so a missing screen is ignored.
 * Two preference flags come with it: easy search, on by default, and whether the chooser guide was
 * already opened, which markGuideOpened sets and shouldOpenGuideDirectly reads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Which app opens web links by default, and the system screens for changing it.
 */
public final class DefaultBrowserUtils {
    /** Opened through the chooser; SuperBrowserActivity checks the result when it receives it. */
    public static final String MARKER_URL = "http://www.default-browser.example";

    /** The package that handles a plain http link; "android" when the system asks each time. */
    public static String getDefaultBrowserPackage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKER_URL));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // A null result or missing activity info is also reported as "android", so callers see one
        // value whenever no specific handler is found.
        return info == null || info.activityInfo == null ? "android" : info.activityInfo.packageName;
    }

    public static boolean isDefaultBrowser(Context context) {
        // TextUtils.equals accepts null on either side.
        return TextUtils.equals(getDefaultBrowserPackage(context), context.getPackageName());
    }

    public static boolean isEasySearchEnabled(Context context) {
        return PrefsUtils.getBoolean(context, "sp_key_easy_search_enabled", true);
    }

    public static void setEasySearchEnabled(Context context, boolean enabled) {
        PrefsUtils.putBoolean(context, "sp_key_easy_search_enabled", enabled);
    }

    /** On ROMs with a default-apps screen the chooser guide is tried once before clearing defaults. */
    public static boolean shouldOpenGuideDirectly(Context context) {
        // Needs API 24, which the default-apps settings action in openDefaultBrowserSettings also
        // requires, plus ROM support as reported by RomUtils.
        return Build.VERSION.SDK_INT >= 24 && RomUtils.supportsDefaultAppsSettings()
                && !PrefsUtils.getBoolean(context, "sp_key_default_browser_guide_opened", false);
    }

    public static void markGuideOpened(Context context) {
        PrefsUtils.putBoolean(context, "sp_key_default_browser_guide_opened", true);
    }

    /** The app details screen of pkg, where its defaults can be cleared. */
    public static void openClearDefaults(Activity activity, String pkg) {
        try {
            // A package: URI selects that app's details page; any failure to start it is
            // swallowed.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg)));
        } catch (Exception e) {
        }
    }

    public static void openDefaultBrowserSettings(Activity activity) {
        try {
            // Before API 24 there is no default-apps action, so the general settings screen opens
            // instead.
            activity.startActivity(new Intent(Build.VERSION.SDK_INT >= 24
                    ? Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS : Settings.ACTION_SETTINGS));
        } catch (Exception e) {
        }
    }

    /** Opens the marker link so the system offers its browser chooser. */
    public static void openDefaultBrowserChooser(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKER_URL));
        // The extra lets the activity that receives this launch tell it apart from an ordinary
        // link.
        intent.putExtra("extra_in_set_default_browser", true);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // A null chooser title leaves the system's default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Keys of the built-in home tiles, whose icons come with the app. */
    public static boolean isReservedKey(String key) {
        return "apusnews".equals(key) || "apusgame".equals(key);
    }
}
