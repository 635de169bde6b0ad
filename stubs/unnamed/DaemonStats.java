// Stand-in for the daemon stats reporter: keeps each event it is given.
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class DaemonStats {
    public static final List<Bundle> events = new ArrayList<>();

    public static void log(int eventId, Bundle bundle) {
        events.add(bundle);
    }
}
