/*
 * Reads longs from the app's default SharedPreferences file, the one PreferenceManager names after
 * the package.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public final class DefaultPrefs {

    /** A long of the default preferences (those of PrefsUtils), -1 when unset. */
    public static long getLong(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, -1L);
    }
}
