package unnamed;

import android.os.Bundle;

/**
 * Hands the stats SDK's events on to AnalyticsReporter.
 */
public final class AnalyticsReporter$1 implements StatsManager.Listener {
    @Override
    public final void onEvent(int eventId, Bundle bundle) {
        AnalyticsReporter.logBundleEvent(eventId, bundle);
    }
}
