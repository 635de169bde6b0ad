package unnamed;

import android.os.Bundle;

// Stand-in for the statistics SDK's event builder: keeps the keys put on it and records each send in EventLogger.
public final class StatsEvent {
    public int eventId;
    private final Bundle bundle = new Bundle();

    public static StatsEvent newEvent() {
        return new StatsEvent();
    }

    public StatsEvent put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public void send() {
        EventLogger.add("stats_event", eventId, 1, bundle, null);
    }
}
