// Stand-in for the ad SDK's stats hook: keeps its listener.
package unnamed;

import android.os.Bundle;

public final class AdSdkStats {
    public static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    public interface Listener {
        void onEvent(int eventId, Bundle extra);

        void onReport(Bundle bundle);
    }
}
