/*
 * Reads one boolean from the private locker_prefs file and falls back to the given default.
 */
package unnamed;

import android.content.Context;

/**
 * Lock-screen settings.
 */
public final class LockerPrefs {
    public static boolean getBoolean(Context context, String key, boolean def) {
        return context.getSharedPreferences("locker_prefs", Context.MODE_PRIVATE).getBoolean(key, def);
    }
}
