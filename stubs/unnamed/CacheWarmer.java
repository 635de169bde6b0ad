// Stand-in for the SDK's cache warm-up at start: nothing to warm here.
package unnamed;

import android.content.Context;

public final class CacheWarmer {
    public static void warmUp(Context context) {
    }
}
