// Stand-in for the SDK's storage warm-up at start: nothing to warm here.
package unnamed;

import android.content.Context;

public final class StorageWarmer {
    public static void warmUp(Context context) {
    }
}
