// Stand-in for the credit SDK's gift dialog: shows a plain dialog on the given activity and keeps it.
package unnamed;

import android.app.Activity;
import android.app.Dialog;

public final class SpreeUtils {
    public static Dialog dialog;

    public static void showDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setTitle("Gift");
        dialog.show();
    }
}
