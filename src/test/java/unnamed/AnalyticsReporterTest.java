/*
 * Checks that the reporting helpers build Android Bundles of string fields and hand them to
 * EventLogger, whose static events list the tests read through its newest entry. One test drives
 * AnalyticsReporter's typed, URL and state-change events and checks the logger name, event id and
 * fields. The other calls the reporter held by TradeStatistics directly, then reads the extras
 * that StatisticsHub collects.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {
    /**
     * Returns the newest recorded event, and throws IndexOutOfBoundsException if nothing was
     * logged. Each call must therefore come after a logging call.
     */
    private static EventLogger.Event last() {
        return EventLogger.events.get(EventLogger.events.size() - 1);
    }

    @Test
    public void eventsReachTheBrowserLoggerWithTheirBundles() {
        AnalyticsReporter.logTypedEvent("share", "menu", "link");
        EventLogger.Event event = last();
        assertEquals("browser", event.logger);
        assertEquals(67262581, event.id);
        assertEquals("share", event.bundle.getString("name_s"));
        assertEquals("menu", event.bundle.getString("from_source_s"));
        assertEquals("link", event.bundle.getString("type_s"));

        // A URL goes in only while the setting allows it and within 1000 characters.
        AnalyticsReporter.logUrlResult("http://127.0.0.1/", 404);
        assertEquals("http://127.0.0.1/", last().bundle.getString("url_s"));
        assertEquals("404", last().bundle.getString("result_code_s"));
        // Starts at 17 characters and appends until the length passes 1000. The URL ends up 1001
        // characters long, one over the limit, so url_s must be left out.
        StringBuilder longUrl = new StringBuilder("http://127.0.0.1/");
        while (longUrl.length() <= 1000) {
            longUrl.append('a');
        }
        AnalyticsReporter.logUrlResult(longUrl.toString(), 200);
        assertFalse(last().bundle.containsKey("url_s"));

        // Booleans are carried as the strings "0" and "1", so a change from false to true is
        // stored as "0" then "1".
        AnalyticsReporter.logStateChange("night_mode", false, true);
        assertEquals("0", last().bundle.getString("from_state_s"));
        assertEquals("1", last().bundle.getString("to_state_s"));
    }

    @Test
    public void registeredReporterAndStatusBundleReachTheStatsStandIn() {
        Bundle bundle = new Bundle();
        bundle.putString("ad_s", "x");
        TradeStatistics.reporter.onEvent(42, bundle);
        assertEquals(42, last().id);
        assertEquals("dispatcher", last().logger);
        assertEquals("x", last().bundle.getString("ad_s"));

        Bundle extras = StatisticsHub.collectExtras();
        assertTrue(extras.containsKey("noti_clean_l"));
        assertTrue(extras.containsKey("push_active_b"));
        assertFalse(extras.getBoolean("has_removed_ads_for_credit_b"));
    }
}
