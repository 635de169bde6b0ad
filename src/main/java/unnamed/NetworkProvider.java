/*
 * A single callback that passes on a numeric event id with a Context.
 */
package unnamed;

import android.content.Context;

/**
 * Takes the core module's stats events (CoreStatsListener is the same thing).
 */
public interface NetworkProvider {
    void onEvent(Context context, int eventId);
}
