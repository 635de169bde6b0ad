// Stand-in for the SDK start-up hooks installed in attachBaseContext.
package unnamed;

public final class StartupHooks {
    public static boolean installed;

    public static void install() {
        installed = true;
    }
}
