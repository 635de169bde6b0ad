package unnamed;

import android.text.method.LinkMovementMethod;

/**
 * The movement method that lets tweet text spans take taps.
 */
public final class LinkMovementHelper extends LinkMovementMethod {
    private static LinkMovementHelper instance;

    public static LinkMovementHelper getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }
}
