/*
 * Single no-argument callback that its holder fires.
 */
package unnamed;

/**
 * Told when the screen comes on (ScreenReceiverManager).
 */
public interface ScreenCallback {
    void onTrigger();
}
