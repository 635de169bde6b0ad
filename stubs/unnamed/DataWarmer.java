// Stand-in for the SDK's data warm-up at start: nothing to warm here.
package unnamed;

import android.content.Context;

public final class DataWarmer {
    public static void warmUp(Context context) {
    }
}
