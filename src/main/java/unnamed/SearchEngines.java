/*
 * A lazily built singleton that reports the ad-block switch from AppSettings and looks up page
 * addresses by key.
 */
package unnamed;

import android.content.Context;


import java.util.HashMap;

/**
 * The app's service switches and page addresses: whether ad blocking runs, and the help pages
 * that settings open (pointed at this machine by default).
 */
public final class SearchEngines {
    private static SearchEngines sInstance;
    public Context context;
    public final HashMap<String, String> urls = new HashMap<>();

    public static synchronized SearchEngines getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new SearchEngines();
            sInstance.context = ctx.getApplicationContext();
            // The only key filled, so getUrl gives null for any other key.
            sInstance.urls.put("host_faq", "http://127.0.0.1/faq.html");
        }
        return sInstance;
    }

    public boolean isEnabled() {
        // Read anew on each call, so a change in AppSettings shows at once.
        return AppSettings.getInstance(context).adBlockEnabled;
    }

    public String getUrl(String key) {
        return urls.get(key);
    }
}
