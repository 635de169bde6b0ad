/*
 * Single static slot for a success-or-failure callback shared across the process.
 */
package unnamed;

public final class CallbackHolder {
    public static ResultCallback callbacks;

    public interface ResultCallback {
        void onSuccess();

        void onFailure();
    }
}
