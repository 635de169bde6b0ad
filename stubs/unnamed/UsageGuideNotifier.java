package unnamed;

import android.content.Context;

// Stand-in for the app-exit SDK's usage-guide notifier: the context it posts with.
public final class UsageGuideNotifier {
    public final Context context;

    private UsageGuideNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UsageGuideNotifier getInstance(Context context) {
        return new UsageGuideNotifier(context);
    }
}
