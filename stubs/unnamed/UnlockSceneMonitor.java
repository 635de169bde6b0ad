// Stand-in for the unlock-scene SDK's monitor.
package unnamed;

public final class UnlockSceneMonitor {
    public static boolean started;

    public static void start() {
        started = true;
    }
}
