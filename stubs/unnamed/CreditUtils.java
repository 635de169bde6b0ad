// Stand-in for the credit SDK's state: credits are off and no account is active.
package unnamed;

import android.content.Context;

public final class CreditUtils {
    public static boolean isCreditEnabled(Context context) {
        return false;
    }

    public static boolean isAccountActive(Context context) {
        return false;
    }
}
