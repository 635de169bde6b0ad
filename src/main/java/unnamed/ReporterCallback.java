/*
 * Implements TradeStatistics.Reporter by forwarding flush and action calls to the StatsAgent
 * singleton, and events to StatsDispatcher. onImmediateEvent takes exactly the same path as
 * onEvent.
 */
package unnamed;

import android.os.Bundle;

public final class ReporterCallback implements TradeStatistics.Reporter {
    @Override
    public final void onFlush() {
        StatsAgent.getInstance().flush();
    }

    @Override
    public final void onAction(String value) {
        StatsAgent.getInstance().logAction(value);
    }

    @Override
    public final void onEvent(int type, Bundle bundle) {
        StatsDispatcher.logEvent(type, bundle);
    }

    @Override
    public final void onImmediateEvent(int type, Bundle bundle) {
        StatsDispatcher.logEvent(type, bundle);
    }

    @Override
    public final void onGeneralEvent(String key, String name, String type) {
        StatsDispatcher.logGeneral(key, name, type);
    }
}
