// Stand-in for the clean SDK's stats callback: keeps its context.
package unnamed;

import android.content.Context;

public class CleanStatsCallback {
    public final Context context;

    public CleanStatsCallback(Context context) {
        this.context = context;
    }
}
