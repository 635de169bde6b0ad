// Stand-in for the credit SDK's gift (spree) dialog: keeps the activity it was asked to show it on.
package unnamed;

import android.app.Activity;

public final class SpreeUtils {
    public static Activity shownOn;

    public static void showDialog(Activity activity) {
        shownOn = activity;
    }
}
