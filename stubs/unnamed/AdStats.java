// Stand-in for the ad stats reporter: keeps each event it is given.
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AdStats {
    public static final List<Bundle> events = new ArrayList<>();

    public static void log(int eventId, Bundle extra) {
        events.add(extra);
    }

    public static void logRealtime(int eventId, Bundle extra) {
        events.add(extra);
    }
}
