/*
 * Asking SearchEngineConfig for its instance is the whole job here; the returned object is
 * discarded, so only its creation matters.
 */
package unnamed;

import android.content.Context;

/**
 * Builds the search engines' host and query-key table, which tells searched words (hotwords) apart
 * in tracked URLs, before the first search needs it.
 */
public final class HotwordPreloader {
    public static void preload(Context context) {
        SearchEngineConfig.getInstance(context);
    }
}
