/*
 * Each getInstance call builds a new wrapper, but all of them open the same news_prefs file
 * through the application context, so they share data. The put overloads only forward to the typed
 * writers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The news and video loaders' prefs: request times, channel flags, the news country and the news
 * server's address.
 */
public final class PrefsStore {
    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("news_prefs", Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance(Context context) {
        return new PrefsStore(context);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    /**
     * Only ever writes true; nothing here clears a flag.
     */
    public void setFlag(String key) {
        prefs.edit().putBoolean(key, true).apply();
    }

    public String getString(String key) {
        // An unset key reads as an empty string, not null.
        return prefs.getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }
}
