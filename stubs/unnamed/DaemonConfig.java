// Stand-in for the keep-alive daemon SDK's config: interval, daemons and services to keep alive.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DaemonConfig {
    public long interval;
    public final List<Object> daemons = new ArrayList<>();
    public final List<String> serviceNames = new ArrayList<>();

    public DaemonConfig add(Object daemon) {
        daemons.add(daemon);
        return this;
    }
}
