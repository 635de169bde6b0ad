package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the remote-config (Neptune) value store: keeps the values it is given by key.
public final class ConfigValues {
    private static final Map<String, String> values = new HashMap<>();
    /** The remote source that the module configs read through. */
    public static final Source SOURCE = new Source();

    public static synchronized void put(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static synchronized void clear() {
        values.clear();
    }

    public static synchronized String getString(String key, String def) {
        String value = values.get(key);
        return value != null ? value : def;
    }

    public static long getLong(String key, long def) {
        try {
            return Long.parseLong(getString(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int getInt(String key, int def) {
        return (int) getLong(key, def);
    }

    public static float getFloat(String key, float def) {
        try {
            return Float.parseFloat(getString(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static final class Source {
        public int getValue(Context context, String key, int def) {
            return getInt(context, key, def);
        }

        public int getInt(Context context, String key, int def) {
            return ConfigValues.getInt(key, def);
        }

        public long getLong(Context context, String key, long def) {
            return ConfigValues.getLong(key, def);
        }

        public float getFloat(Context context, String key, float def) {
            return ConfigValues.getFloat(key, def);
        }
    }
}
