// Stand-in for the SDK's index warm-up at start: nothing to warm here.
package unnamed;

import android.content.Context;

public final class IndexWarmer {
    public static void warmUp(Context context) {
    }
}
