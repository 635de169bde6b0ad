// Stand-in for the SDK hook that sees every intent the application starts: keeps the last one.
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class IntentInterceptor {
    public static Intent last;

    public static void intercept(Context context, Intent intent) {
        last = intent;
    }
}
