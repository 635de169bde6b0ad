/*
 * Static holders for the app package name and an initialized flag.
 */
package unnamed;

public final class AppGlobals {
    /**
     * Written by CleanReceiverController's constructor from the context it receives.
     */
    public static String packageName;
    public static boolean initialized;

    static {
        initialized = false;
    }

}
