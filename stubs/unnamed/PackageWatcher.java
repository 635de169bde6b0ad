// Stand-in for the SDK's package watcher: keeps its listeners by package.
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class PackageWatcher {
    private static PackageWatcher instance;
    public final Map<String, PackageListener> listeners = new HashMap<>();

    public static synchronized PackageWatcher getInstance(Context context) {
        if (instance == null) {
            instance = new PackageWatcher();
        }
        return instance;
    }

    public void register(PackageListener listener, String packageName) {
        listeners.put(packageName, listener);
    }
}
