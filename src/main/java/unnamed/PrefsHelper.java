package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores a value of any of the preference types under a key in the default preferences.
 */
public final class PrefsHelper {
    /**
     * Picks the editor method by runtime type. For example, a Double 2.5 matches no branch and is
     * stored as the string "2.5", so it must be read back with getString.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value is passed to putString as null.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }
}
