package unnamed;

import android.content.Context;

// Stand-in for the credit SDK's ad state: ads were never removed for credit (unpaid).
public final class CreditAdState {
    public static boolean hasRemovedAds(Context context) {
        return false;
    }
}
