package unnamed;

import android.content.Context;
import android.os.Build;

// Stand-in for the app-exit SDK's check that the usage-access guide can work: the usage-access screen exists from API 21.
public final class UsageGuideSupport {
    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= 21;
    }
}
