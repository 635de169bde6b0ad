/*
 * Lazily created singleton, bound to the application context so it holds no activity. It decides
 * whether the set-default prompt may show, using AppSettings and a stored last-show time.
 */
package unnamed;

import android.content.Context;

public final class DefaultBrowserPrompter {
    private static DefaultBrowserPrompter sInstance = null;
    
    public Context context;
    
    public static synchronized DefaultBrowserPrompter getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new DefaultBrowserPrompter(ctx);
        }
        return sInstance;
    }
    
    private DefaultBrowserPrompter(Context ctx) {
        this.context = ctx.getApplicationContext();
    }
    
    /**
     * False once this is the default browser, or after more than one prompt. Otherwise true when
     * the last show time is not in the past or is at least 48 hours (172,800,000 ms) old.
     */
    public final boolean shouldShowPrompt() {
        if (AppSettings.getInstance(context).isDefaultBrowser)
            return false;
        // A count of 0 or 1 still passes, so at most two showings get through this check.
        if (AppSettings.getInstance(context).defaultBrowserPromptCount > 1)
            return false;
        long lastTime = PrefsUtils.getLong(context, 
                "sp_key_last_show_set_default_browser_time");
        long now = System.currentTimeMillis();
        // Example: last shown 10 hours ago gives a difference of 36,000,000 ms, which is positive
        // and under the limit, so the result is false.
        if (now - lastTime <= 0L || now - lastTime >= 48 * 3600 * 1000L)
            return true;
        return false;
    }

}
