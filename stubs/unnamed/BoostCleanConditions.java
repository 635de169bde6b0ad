package unnamed;

import android.content.Context;

// Stand-in for the clean SDK's show conditions: the boost notification may show while its switch is on.
public final class BoostCleanConditions {
    public static boolean canShow(Context context) {
        return BoostNotifyConfig.getInstance(context).isEnabled();
    }
}
