/*
 * Reads the whole cloud_config preferences map, turns the stored object into a string, then parses
 * it into the requested type. A missing context, a missing key or unparsable text all give the
 * caller's default.
 */
package unnamed;

import android.content.Context;

/**
 * Values of the remote (cloud) config, kept in the "cloud_config" preferences; a key that is not
 * there, or not of the asked type, gives the default.
 */
public final class CloudConfig {
    private static String value(String key) {
        Context context = ContextHolder.context;
        Object value = context == null ? null
                : context.getSharedPreferences("cloud_config", Context.MODE_PRIVATE).getAll().get(key);
        // Any stored type becomes its string form, so a stored int 5 is read back as long 5 or
        // double 5.0.
        return value == null ? null : String.valueOf(value);
    }

    public static String get(String key, String def) {
        String value = value(key);
        return value == null ? def : value;
    }

    public static long get(String key, long def) {
        try {
            return Long.parseLong(value(key));
        } catch (Exception e) {
            return def;
        }
    }

    public static double get(String key, double def) {
        try {
            return Double.parseDouble(value(key));
        } catch (Exception e) {
            return def;
        }
    }
}
