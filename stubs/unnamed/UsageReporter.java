// Stand-in for the app-usage reporting SDK: keeps its config.
package unnamed;

import android.content.Context;

public final class UsageReporter {
    public static UsageReporterConfig config;

    public static void init(Context context, UsageReporterConfig c) {
        config = c;
    }
}
