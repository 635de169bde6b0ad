/*
 * A lazy, synchronized singleton that ignores its context argument. privacyUrl is public and
 * mutable, and getPolicyUrl returns the same value.
 */
package unnamed;

import android.content.Context;

/**
 * Where the privacy policy page lives (this machine by default).
 */
public final class PrivacyConfig {
    private static PrivacyConfig sInstance;
    public String privacyUrl = "http://127.0.0.1/privacy.html";

    public static synchronized PrivacyConfig getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new PrivacyConfig();
        }
        return sInstance;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPolicyUrl() {
        return getPrivacyUrl();
    }
}
