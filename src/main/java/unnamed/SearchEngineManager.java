/*
 * Keeps the chosen engine as an index into the parallel NAMES and URLS arrays, stored in
 * preferences under sp_key_search_engine_index, and builds result URLs from that index.
 */
package unnamed;

import android.content.Context;

import android.net.Uri;

/**
 * The search engines the user can pick on the search-engine screen, and the current one's
 * search URL.
 */
public final class SearchEngineManager {
    public static final String[] NAMES = {"Google", "Bing", "Yahoo", "DuckDuckGo"};
    public static final String[] URLS = {"https://www.google.com/search?q=", "https://www.bing.com/search?q=",
            "https://search.yahoo.com/search?p=", "https://duckduckgo.com/?q="};
    private static SearchEngineManager sInstance;
    public Context context;

    public static synchronized SearchEngineManager getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new SearchEngineManager();
            sInstance.context = ctx.getApplicationContext();
        }
        return sInstance;
    }

    public int getCurrentEngineIndex(Context ctx) {
        int index = PrefsUtils.getInt(ctx, "sp_key_search_engine_index", 0);
        // Out-of-range values fall back to the first engine: a stored 4 or -1 both give 0.
        return index >= 0 && index < NAMES.length ? index : 0;
    }

    public String getCurrentEngineName(Context ctx) {
        return NAMES[getCurrentEngineIndex(ctx)];
    }

    public void setCurrentEngine(Context ctx, int index) {
        // Stored unchecked; every read clamps it.
        PrefsUtils.putInt(ctx, "sp_key_search_engine_index", index);
    }

    /** The current engine's result page for the words. */
    public String getSearchUrl(String words) {
        // Uses the context kept by getInstance; the words are percent-encoded, so "a b" is
        // appended as a%20b right after the engine's query key.
        return URLS[getCurrentEngineIndex(context)] + Uri.encode(words);
    }
}
