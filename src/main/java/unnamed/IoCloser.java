package unnamed;

/**
 * Quiet closing under the name the codecs use: the same as CursorUtils.closeQuietly.
 */
public abstract class IoCloser extends CursorUtils {
}
