/*
 * Writes single strings into the private splash_prefs file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The splash window's preferences ("splash_prefs").
 */
public final class SplashPrefs {
    /**
     * Writes at once when commit is true, otherwise in the background.
     */
    public static void putString(String key, Context context, String value, boolean commit) {
        SharedPreferences.Editor editor = context.getSharedPreferences("splash_prefs", Context.MODE_PRIVATE)
                .edit().putString(key, value);
        if (commit) {
            // commit blocks until written and returns a result that is ignored here; apply returns
            // at once.
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
