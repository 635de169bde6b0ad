package unnamed;

import android.content.Context;

/**
 * The usage-access grant under the name the status bundle uses: the same check as UsageAccessUtil.
 */
public final class UsageStatsPermission extends UsageAccessUtil {
    public static boolean isGranted(Context context) {
        return hasUsageAccess(context);
    }
}
