// Stand-in for the business stats SDK's listener.
package unnamed;

import android.content.Context;

public interface BusinessStatsListener {
    void onEvent(Context context, int eventId);
}
