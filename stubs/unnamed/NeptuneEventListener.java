// Stand-in for the Neptune SDK's stats event listener.
package unnamed;

import android.os.Bundle;

public interface NeptuneEventListener {
    void onEvent(int eventId, String pkgName, Bundle bundle);
}
