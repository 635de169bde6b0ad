/*
 * Int and boolean accessors over a named preferences file. The file is opened in multi-process
 * mode on every call, so each read and write names its file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences shared by the app's processes, one file per name.
 */
public final class MultiPrefs {
    /**
     * The suppression covers the deprecated MODE_MULTI_PROCESS flag.
     */
    @SuppressWarnings("deprecation")
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
    }

    public static int getInt(Context context, String file, String key, int def) {
        return prefs(context, file).getInt(key, def);
    }

    public static void putInt(Context context, String file, String key, int value) {
        // apply writes to disk asynchronously, but a read right after it in this process already
        // sees the new value.
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        return prefs(context, file).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }
}
