/*
 * Single-method callback that takes a Context and an int event id.
 */
package unnamed;

import android.content.Context;

public interface PrivacyStatsListener {
    void onEvent(Context context, int eventId);
}
