package unnamed;

// Stand-in for the popup-scene SDK: keeps whether it is enabled and started.
public final class PopupScene {
    public static boolean enabled;
    public static boolean started;

    public static void setEnabled(boolean enabled) {
        PopupScene.enabled = enabled;
    }

    public static void start() {
        started = true;
    }

    public static void stop() {
        started = false;
    }
}
