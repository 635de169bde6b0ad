// Stand-in for the crash SDK's event listener.
package unnamed;

import android.os.Bundle;

public interface CrashEventListener {
    void onEvent(int eventId, String pkgName, Bundle bundle);
}
