package unnamed;

import android.os.Bundle;

// Stand-in for the statistics SDK's dispatcher: events go to EventLogger's record; flushes are counted.
public final class StatsDispatcher {
    public static int flushCount;

    public static void log(int eventId, Bundle bundle) {
        EventLogger.add("dispatcher", eventId, 1, bundle, null);
    }

    public static void logEvent(int eventId, Bundle bundle) {
        log(eventId, bundle);
    }

    public static void logGeneral(String key, String name, String type) {
        EventLogger.add("dispatcher", 0, 1, null, key + "/" + name + "/" + type);
    }

    public static void flush() {
        flushCount++;
    }
}
