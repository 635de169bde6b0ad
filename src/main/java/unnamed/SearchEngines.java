package unnamed;

import android.content.Context;

import com.selvivo.browser.app.SuperBrowserApplication;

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
        // The running application's context, so callers holding an older context share it.
        Context app = SuperBrowserApplication.appContext != null ? SuperBrowserApplication.appContext : ctx.getApplicationContext();
        if (sInstance == null || sInstance.context != app) {
            sInstance = new SearchEngines();
            sInstance.context = app;
            sInstance.urls.put("host_faq", "http://127.0.0.1/faq.html");
        }
        return sInstance;
    }

    public boolean isEnabled() {
        return AppSettings.getInstance(context).adBlockEnabled;
    }

    public String getUrl(String key) {
        return urls.get(key);
    }
}
