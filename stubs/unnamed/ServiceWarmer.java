// Stand-in for the SDK's service warm-up at start: nothing to warm here.
package unnamed;

import android.content.Context;

public final class ServiceWarmer {
    public static void warmUp(Context context) {
    }
}
