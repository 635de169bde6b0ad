/*
 * Base adapter that reports stable row ids by looking each item up in idMap, so every item a
 * subclass returns must have an entry there.
 */
package unnamed;

import android.widget.BaseAdapter;

import java.util.HashMap;

public abstract class IdMappedAdapter extends BaseAdapter implements PositionListener {
    
    
    /**
     * Mapping from item to an unique id.
     */
    public HashMap<Object, Integer> idMap = new HashMap<Object, Integer>();
    
    
    @Override
    public final boolean hasStableIds() {
        return true;
    }
    
    @Override
    public final long getItemId(int position) {
        // Positions are bounded by idMap's size rather than getCount(), so any index past the
        // mapped items yields -1.
        if (position < 0 || position >= idMap.size())
            return -1L;
        return idMap.get(getItem(position)).intValue();
    }

}
