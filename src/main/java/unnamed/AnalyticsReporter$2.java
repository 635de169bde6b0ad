package unnamed;

import android.os.Bundle;

/**
 * Hands the scene SDK's events on to AnalyticsReporter.
 */
public final class AnalyticsReporter$2 implements SceneRegistry.Listener {
    @Override
    public final void onEvent(int eventId, Bundle bundle) {
        AnalyticsReporter.logBundleEvent(eventId, bundle);
    }
}
