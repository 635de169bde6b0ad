// Stand-in for the SDK's resource warm-up at start: nothing to warm here.
package unnamed;

import android.content.Context;

public final class ResourceWarmer {
    public static void warmUp(Context context) {
    }
}
