// Stand-in for the stats SDK's named channels: keeps each event logged on any channel.
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class StatsChannel {
    public static final List<Bundle> events = new ArrayList<>();
    public final String name;

    StatsChannel(String name) {
        this.name = name;
    }

    public static StatsChannel get(String name, String tag, boolean realtime) {
        return new StatsChannel(name);
    }

    public void log(int eventId, Bundle bundle) {
        events.add(bundle);
    }
}
