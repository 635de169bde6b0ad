// Stand-in for the credit SDK's context holder.
package unnamed;

import android.content.Context;

public final class CreditContextHolder {
    public static Context context;
}
