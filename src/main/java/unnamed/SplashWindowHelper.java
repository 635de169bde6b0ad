/*
 * Process-wide flag set once a splash image is ready and recorded.
 */
package unnamed;

public final class SplashWindowHelper {
    public static boolean splashShown;
}
