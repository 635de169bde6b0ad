/*
 * Reads the ad_enabled preference, true when unset.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The browser's statistics setting: whether page addresses may go into analytics events.
 */
public final class BrowserSettings {
    public boolean adEnabled;

    private BrowserSettings(Context context) {
        adEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ad_enabled", true);
    }

    /**
     * A new object on every call, so each caller gets the stored value at that moment, which later
     * changes don't update.
     */
    public static BrowserSettings getInstance(Context context) {
        return new BrowserSettings(context);
    }
}
