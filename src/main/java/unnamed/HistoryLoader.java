/*
 * Only declares the callback through which loaded history, grouped by day, reaches its caller.
 */
package unnamed;

import java.util.ArrayList;

public final class HistoryLoader {

    /**
     * titles and histories are parallel: the day title at index i heads the list at index i.
     */
    public interface Callback {
        void onHistoryLoaded(ArrayList<String> titles, ArrayList<ArrayList<HistoryItem>> histories);
    }
}
