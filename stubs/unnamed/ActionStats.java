package unnamed;

import android.content.Context;

// Stand-in for the statistics SDK's action counter: each count goes to EventLogger's record.
public final class ActionStats {
    public static void record(Context context, int eventId, int count) {
        EventLogger.add("action", eventId, count, null, null);
    }

    public static void log(Context context, int eventId, int count) {
        record(context, eventId, count);
    }

    public static void logEvent(Context context, int eventId, int count) {
        record(context, eventId, count);
    }
}
