// Stand-in for the search SDK's stats listener.
package unnamed;

import android.os.Bundle;

public interface SearchStatsListener {
    void onEvent(int eventId, Bundle bundle);
}
