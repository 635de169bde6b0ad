/*
 * Checks the usage-stats app op for this app's own uid and package. Only MODE_ALLOWED counts as
 * granted, so a default or ignored mode reads as false.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.os.Build;

/**
 * Whether the app may read usage stats (the usage-access grant).
 */
public class UsageAccessUtil {
    public static boolean hasUsageAccess(Context context) {
        // The op string used below exists from API 21 on, so older devices report no access.
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
