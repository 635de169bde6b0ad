package unnamed;

import android.support.v4.util.ArrayMap;

/**
 * A small map: the support library's ArrayMap.
 */
public class CompactMap<K, V> extends ArrayMap<K, V> {
}
