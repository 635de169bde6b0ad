/*
 * Holds two static debug flags and shows a toast confirming debug mode. The setters only flip the
 * fields, and init does nothing.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.selvivo.browser.app.SuperBrowserApplication;

/**
 * Debug switches: logging (on at start) and the debug mode that seven taps on About turn on.
 */
public final class DebugHelper {
    public static boolean enabled;
    public static boolean debugMode;

    public static void init() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /** Outside debug mode the app follows the system's settings. */
    public static boolean isFollowSystem() {
        // So turning on debug mode stops the app following the system's settings.
        return !debugMode;
    }

    public static void enableDebugMode() {
        debugMode = true;
    }

    public static void showDebugInfo() {
        Context context = SuperBrowserApplication.appContext;
        if (context != null) {
            // Skipped silently while the application's static context is still unset.
            Toast.makeText(context, "Debug mode on", Toast.LENGTH_LONG).show();
        }
    }
}
