// Stand-in for the scene SDK's stats hook.
package unnamed;

import android.os.Bundle;

public final class SceneStats {
    public interface Callback {
        void onEvent(int eventId, Bundle bundle);

        void onFlush();
    }
}
