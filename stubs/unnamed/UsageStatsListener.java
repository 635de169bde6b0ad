// Stand-in for the usage reporting SDK's stats listener.
package unnamed;

import android.content.Context;

public interface UsageStatsListener {
    void onEvent(Context context, int eventId);
}
