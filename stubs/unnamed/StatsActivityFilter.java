// Stand-in for the stats SDK's activity filter: keeps the activities it is given.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StatsActivityFilter {
    public static final List<Class> activities = new ArrayList<>();

    public static void register(List<Class> list) {
        activities.addAll(list);
    }
}
