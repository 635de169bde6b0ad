package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks for changes to a FeedItem list: selection, inserts, replacements, moves, removals,
 * clear, start, end and refresh.
 */
public interface SelectionListener {
    void onSelected(int index);
    void onRangeSelected(int start, int end);
    void onItemsAdded(ArrayList<FeedItem> items, int position, int count, int flags);
    void onItemsReplaced(List<FeedItem> items, int position, int count);
    void onToggle(boolean enabled);
    void onRemoved(int index);
    void onMoved(int from, int to);
    void onClear();
    void onStart();
    void onEnd();
    void onRefresh();
}
