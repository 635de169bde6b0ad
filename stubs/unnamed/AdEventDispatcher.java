// Stand-in for the ad SDK's event dispatcher: keeps its listener.
package unnamed;

import android.os.Bundle;

public final class AdEventDispatcher {
    public static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    public interface Listener {
        void onEvent(int eventId, Bundle extra);

        void onRealtimeEvent(int eventId, Bundle extra);
    }
}
