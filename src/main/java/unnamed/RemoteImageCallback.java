/*
 * Single callback that reports only whether an image load succeeded.
 */
package unnamed;

/**
 * Told whether a RemoteImageView's image loaded.
 */
public interface RemoteImageCallback {
    void onLoaded(boolean success);
}
