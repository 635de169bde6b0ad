/*
 * Builds Android Bundles describing browser events and hands them to one EventLogger that every
 * method in the class shares and creates on first use. Each public log method puts a fixed set of
 * keys and passes a fixed event id to logBundleEvent. In this file, keys ending in _s always carry
 * strings and keys ending in _l carry longs. URLs and queries are left out when they are empty or
 * over 1000 characters, and URLs are also left out unless BrowserSettings reports adEnabled. The
 * nested classes supply identity and channel values to the logger config, and forward events from
 * two other SDKs into the same path.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.selvivo.browser.app.SuperBrowserApplication;

import java.util.List;

public final class AnalyticsReporter {
    /**
     * Created with tag "browser" by whichever of the four methods below runs first. Every other
     * log method reaches it through logBundleEvent.
     */
    private static EventLogger analyticsTracker;

    /**
     * Booleans are sent as the strings "0" and "1". For example, fromState=false and toState=true
     * give from_state_s "0" and to_state_s "1". Unlike the other methods, this one calls sendEvent
     * directly, with a trailing 0, instead of going through logBundleEvent.
     */
    public static void logStateChange(String name, boolean fromState, boolean toState) {
        if (analyticsTracker == null) analyticsTracker = EventLogger.create("browser", null, false);
        int toStateInt = toState ? 1 : 0, fromStateInt = fromState ? 1 : 0;
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putString("from_state_s", String.valueOf(fromStateInt));
        bundle.putString("to_state_s", String.valueOf(toStateInt));
        analyticsTracker.sendEvent(67248245, bundle, 0);
    }

    /**
     * The three strings go to the logger's general log as they are, with no Bundle.
     */
    public static void logTrackedEvent(String category, String action, String label) {
        if (analyticsTracker == null) analyticsTracker = EventLogger.create("browser", null, false);
        analyticsTracker.logGeneral(category, action, label);
    }

    /**
     * The common sink: every bundle-building method below, and both SDK listeners, end here.
     */
    public static void logBundleEvent(int eventType, Bundle bundle) {
        if (analyticsTracker == null) analyticsTracker = EventLogger.create("browser", null, false);
        analyticsTracker.logEvent(eventType, bundle);
    }

    /**
     * Sends a single action string with no Bundle.
     */
    public static void logSimpleEvent(String eventType) {
        if (analyticsTracker == null) analyticsTracker = EventLogger.create("browser", null, false);
        analyticsTracker.logAction(eventType);
    }

    /**
     * The four methods from here on share event id 67262581 and differ only in which keys they
     * fill.
     */
    public static void logNameEvent(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        logBundleEvent(67262581, bundle);
    }

    public static void logStyleEvent(String name, String style, String fromSource) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putString("style_s", style);
        bundle.putString("from_source_s", fromSource);
        logBundleEvent(67262581, bundle);
    }

    public static void logTypedEvent(String name, String source, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putString("from_source_s", source);
        bundle.putString("type_s", type);
        logBundleEvent(67262581, bundle);
    }

    /**
     * The process argument is stored under name_s, the same key the other methods use for a name.
     */
    public static void logSourceEvent(String process, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", process);
        bundle.putString("from_source_s", source);
        logBundleEvent(67262581, bundle);
    }

    /**
     * This method, logDownloadEnd and logDownloadPause share one event id and are told apart by
     * action_s. file_type_s is added only when non-empty, and each URL only when isValidLength
     * passes, so a 1200-character link is dropped. The file size and location are always added.
     */
    public static void logDownloadStart(String id, String fileType, long fileSize, String downloadLocation, String urlAddress, String refUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", id);
        bundle.putString("action_s", "start");
        if (!TextUtils.isEmpty(fileType)) bundle.putString("file_type_s", fileType);
        if (isValidLength(urlAddress)) bundle.putString("link_address_s", urlAddress);
        if (isValidLength(refUrl)) bundle.putString("ref_url_s", refUrl);
        bundle.putLong("file_size_l", fileSize);
        bundle.putString("download_location_s", downloadLocation);
        AnalyticsReporter.logBundleEvent(67240821, bundle);
    }

    /**
     * The content type is stored under result_info_s, and the duration under take_l.
     */
    public static void logDownloadEnd(String id, String resultCode, String contentType, long duration) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", id);
        bundle.putString("action_s", "end");
        bundle.putString("result_code_s", resultCode);
        bundle.putString("result_info_s", contentType);
        bundle.putLong("take_l", duration);
        AnalyticsReporter.logBundleEvent(67240821, bundle);
    }

    /**
     * The pause reason is stored under result_code_s.
     */
    public static void logDownloadPause(String id, String pauseReason) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", id);
        bundle.putString("action_s", "pause");
        bundle.putString("result_code_s", pauseReason);
        AnalyticsReporter.logBundleEvent(67240821, bundle);
    }

    /**
     * result_code_s is always the fixed string "200", whatever the page did. The URL is included
     * only when ads are enabled and its length is valid.
     */
    public static void logWebPageAction(String action, String url, String trigger) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "web_page");
        bundle.putString("action_s", action);
        if (isAdEnabled() && isValidLength(url)) bundle.putString("url_s", url);
        bundle.putString("trigger_s", trigger);
        bundle.putString("result_code_s", "200");
        logBundleEvent(67244405, bundle);
    }

    /**
     * The four search methods share event id 67262837. Here, search_engine_s is added only when it
     * is non-empty.
     */
    public static void logSearchTrigger(String trigger, String fromPage, String searchEngine) {
        Bundle bundle = new Bundle();
        bundle.putString("trigger_s", trigger);
        bundle.putString("from_source_s", fromPage);
        if (!TextUtils.isEmpty(searchEngine))
            bundle.putString("search_engine_s", searchEngine);
        logBundleEvent(67262837, bundle);
    }

    /**
     * The query is dropped when it is empty or longer than 1000 characters. The rest is always
     * added, except an empty search engine.
     */
    public static void logSearch(String query, String action, String fromSource, String searchEngine) {
        Bundle bundle = new Bundle();
        if (isValidLength(query))
            bundle.putString("query_s", query);
        bundle.putString("trigger_s", action);
        bundle.putString("from_source_s", fromSource);
        if (!TextUtils.isEmpty(searchEngine))
            bundle.putString("search_engine_s", searchEngine);
        logBundleEvent(67262837, bundle);
    }

    public static void logSearchFromPage(String query, String action, String fromSource, String pageUrl, String searchEngine) {
        Bundle bundle = new Bundle();
        if (isValidLength(query))
            bundle.putString("query_s", query);
        bundle.putString("trigger_s", action);
        bundle.putString("from_source_s", fromSource);
        bundle.putString("from_page_s", pageUrl);
        if (!TextUtils.isEmpty(searchEngine))
            bundle.putString("search_engine_s", searchEngine);
        logBundleEvent(67262837, bundle);
    }

    /**
     * Unlike the other search methods, this one always puts search_engine_s, even when it is
     * empty. The position goes in as text, so 3 becomes "3", and state is stored under tab_s.
     */
    public static void logSearchPosition(String query, String action, String fromSource, String pageUrl, String state, int position, String searchEngine) {
        Bundle bundle = new Bundle();
        if (isValidLength(query))
            bundle.putString("query_s", query);
        bundle.putString("trigger_s", action);
        bundle.putString("from_source_s", fromSource);
        bundle.putString("from_page_s", pageUrl);
        bundle.putString("position_s", String.valueOf(position));
        bundle.putString("tab_s", state);
        bundle.putString("search_engine_s", searchEngine);
        logBundleEvent(67262837, bundle);
    }

    /**
     * The numeric code is sent as text, for example 404 becomes "404". The URL follows the same ad
     * and length gate as logWebPageAction.
     */
    public static void logUrlResult(String url, int resultCode) {
        Bundle bundle = new Bundle();
        if (isAdEnabled() && isValidLength(url)) bundle.putString("url_s", url);
        bundle.putString("result_code_s", String.valueOf(resultCode));
        logBundleEvent(67244149, bundle);
    }

    /**
     * The six methods from here on share event id 67240565 with different key sets.
     */
    public static void logViewStyle(String name, String style, String fromSource) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putString("style_s", style);
        bundle.putString("from_source_s", fromSource);
        logBundleEvent(67240565, bundle);
    }

    public static void logViewStyleOnly(String name, String style) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putString("style_s", style);
        logBundleEvent(67240565, bundle);
    }

    public static void logNameOnly(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        logBundleEvent(67240565, bundle);
    }

    /**
     * The style argument is stored under from_source_s, not style_s.
     */
    public static void logNameSource(String name, String style) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putString("from_source_s", style);
        logBundleEvent(67240565, bundle);
    }

    /**
     * key goes to name_s, flag goes to from_source_s, and value goes to flag_s.
     */
    public static void logFlagEvent(String key, String flag, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", key);
        bundle.putString("from_source_s", flag);
        bundle.putString("flag_s", value);
        logBundleEvent(67240565, bundle);
    }

    /**
     * total is stored as duration_l and duration as interval_l, so the names cross over.
     */
    public static void logDurationEvent(String key, long total, long duration) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", key);
        bundle.putLong("duration_l", total);
        bundle.putLong("interval_l", duration);
        logBundleEvent(67240565, bundle);
    }

    public static void logSimpleName(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        AnalyticsReporter.logBundleEvent(67247477, bundle);
    }

    /**
     * A null or empty string fails. A string of 1000 characters passes, and one of 1001 fails.
     */
    public static boolean isValidLength(String url) {
        return !TextUtils.isEmpty(url) && url.length() <= 1000;
    }

    public static boolean isAdEnabled() {
        // Reads the BrowserSettings singleton on every call, so SuperBrowserApplication.appContext
        // must already be set.
        return BrowserSettings.getInstance(SuperBrowserApplication.appContext).adEnabled;
    }

    /**
     * Sent under its own event id, with the text stored under container_text_s.
     */
    public static void logContainerEvent(String name, String style, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putString("from_source_s", style);
        bundle.putString("container_text_s", text);
        logBundleEvent(67293301, bundle);
    }

    /**
     * Supplies the logger config with the channel and identity values. The user tag is fixed at ""
     * and test mode is fixed off.
     */
    public static class AppInfoProvider extends EventLoggerConfig {
        @Override
        public final String getChannelName() {
            // Returns whatever ChannelHolder.channel currently holds, which starts as "".
            return ChannelHolder.channel;
        }

        @Override
        public final String getUserId() {
            return AppIdentity.getUserId(SuperBrowserApplication.appContext);
        }

        @Override
        public final String getUserTag() {
            return "";
        }

        @Override
        public final String getSerialId() {
            return AppIdentity.getSerialId(SuperBrowserApplication.appContext);
        }

        @Override
        public final boolean isTestMode() {
            return false;
        }

        @Override
        public final List<String> getExtraList() {
            return AppIdentity.getExtraList(SuperBrowserApplication.appContext);
        }
    }

    /**
     * Hands the stats SDK's events on to AnalyticsReporter.
     */
    public static final class StatsManagerListener implements StatsManager.Listener {
        @Override
        public final void onEvent(int eventId, Bundle bundle) {
            AnalyticsReporter.logBundleEvent(eventId, bundle);
        }
    }

    /**
     * Hands the scene SDK's events on to AnalyticsReporter.
     */
    public static final class SceneRegistryListener implements SceneRegistry.Listener {
        @Override
        public final void onEvent(int eventId, Bundle bundle) {
            AnalyticsReporter.logBundleEvent(eventId, bundle);
        }
    }
}
