package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the statistics SDK's event logger: keeps every event it is sent, so tests can read them.
public class EventLogger {
    /** Every event sent to any logger, ActionStats or StatsDispatcher, oldest first. */
    public static final List<Event> events = new ArrayList<>();

    public final String name;

    private EventLogger(String name) {
        this.name = name;
    }

    public static EventLogger create(String name, EventLoggerConfig config, boolean immediate) {
        return new EventLogger(name);
    }

    public static void add(String logger, int id, int count, Bundle bundle, String text) {
        synchronized (events) {
            events.add(new Event(logger, id, count, bundle == null ? null : new Bundle(bundle), text));
        }
    }

    /** The events sent under this id, oldest first. */
    public static List<Event> find(int id) {
        List<Event> found = new ArrayList<>();
        synchronized (events) {
            for (Event event : events) {
                if (event.id == id) found.add(event);
            }
        }
        return found;
    }

    public void sendEvent(int id, Bundle bundle, int flag) {
        add(name, id, 1, bundle, null);
    }

    public void logEvent(int id, Bundle bundle) {
        add(name, id, 1, bundle, null);
    }

    public void logGeneral(String category, String action, String label) {
        add(name, 0, 1, null, category + "/" + action + "/" + label);
    }

    public void logAction(String action) {
        add(name, 0, 1, null, action);
    }

    public static void log(int id) {
        add("log", id, 1, null, null);
    }

    public static void logBookmarkAdded() {
        add("log", 0, 1, null, "bookmark_added");
    }

    public static final class Event {
        public final String logger;
        public final int id;
        public final int count;
        public final Bundle bundle;
        public final String text;

        Event(String logger, int id, int count, Bundle bundle, String text) {
            this.logger = logger;
            this.id = id;
            this.count = count;
            this.bundle = bundle;
            this.text = text;
        }
    }

    /** A page entry of the credit SDK's statistics config. */
    public static class Entry {
    }
}
