// Stand-in for the news SDK's stats manager: holds the app's stats listener.
package unnamed;

import android.content.Context;

public final class NewsStatsManager {
    private static NewsStatsManager instance;
    public StatsListener statsListener;

    public static synchronized NewsStatsManager getInstance() {
        if (instance == null) {
            instance = new NewsStatsManager();
        }
        return instance;
    }

    public interface StatsListener {
        void onEvent(Context context, int eventId, int count);

        void onEvent(Context context, int eventId);
    }
}
