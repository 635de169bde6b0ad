// Stand-in for the upgrade SDK's update check: finds no update; plus the URL/intent helpers.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selvivo.browser.R;

public final class UpdateChecker {
    /** Records that no newer version exists and says so. */
    public static void checkForUpdate(Context context) {
        SpUtils.putBoolean(context, "service_process_sp", "sp_key_has_new_version", false);
        Toast.makeText(context, R.string.update_latest_version, Toast.LENGTH_SHORT).show();
    }

    public static String getHost(String url) {
        return Uri.parse(url).getHost();
    }

    /** True for the intent the upgrade SDK starts after an update. */
    public static boolean isUpdateIntent(Intent intent) {
        return intent != null && intent.getBooleanExtra("extra_from_update", false);
    }
}
