/*
 * Single-method callback; implementations decide how launch opens the screen.
 */
package unnamed;

/**
 * Opens the main screen (MainActivityLauncher is the same thing).
 */
public interface DeviceProvider {
    void launch();
}
