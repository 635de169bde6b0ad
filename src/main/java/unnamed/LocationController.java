/*
 * Lazily creates one process-wide instance that holds a LocationHelper built from the application
 * context.
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the device's last location for the home page's local content.
 */
public final class LocationController {
    private static LocationController instance;
    public LocationHelper helper;

    private LocationController(Context context) {
        // Using the application context means this long-lived instance never holds an Activity
        // alive.
        helper = new LocationHelper(context.getApplicationContext());
    }

    /**
     * The first caller's context builds the instance; contexts passed on later calls are ignored.
     */
    public static synchronized LocationController getInstance(Context context) {
        if (instance == null) {
            instance = new LocationController(context);
        }
        return instance;
    }
}
