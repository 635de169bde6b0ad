// Stand-in for the remote-config SDK's table registry: keeps the registered table classes.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ConfigTableRegistry {
    public static final List<Class<?>> tables = new ArrayList<>();

    public static void register(Class<?> table) {
        tables.add(table);
    }
}
