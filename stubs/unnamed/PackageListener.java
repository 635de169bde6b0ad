// Stand-in for the package watcher's listener.
package unnamed;

import android.os.Bundle;

public interface PackageListener {
    void onEvent(String packageName, Bundle bundle);
}
