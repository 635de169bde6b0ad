/*
 * Builds a browser-style user agent from the Android release, default locale, device model and
 * build id, drops characters outside printable ASCII, and caches the result for the rest of the
 * process.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public final class UserAgents {
    private static String cachedUserAgent;

    /**
     * synchronized so concurrent first calls build it once; a locale change after that is not
     * reflected.
     */
    public synchronized static String getUserAgent() {
        if (cachedUserAgent != null) {
            return cachedUserAgent;
        } else {
            StringBuilder result = new StringBuilder("Mozilla/5.0 (Linux; Android ");
            String version = android.os.Build.VERSION.RELEASE;
            // An empty release string is replaced by 1.0.
            if (version.length() > 0) {
                result.append(version);
            } else {
                result.append("1.0");
            }

            result.append("; ");
            Locale locale = Locale.getDefault();
            // Locale.toString gives forms such as en_US.
            result.append(locale.toString());
            result.append("; ");

            String model = android.os.Build.MODEL;
            if (model.length() > 0) {
                result.append(model);
            }

            result.append(" Build/").append(android.os.Build.ID);
            result.append(") AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36");

            String userAgent = stripNonPrintable(result.toString());

            cachedUserAgent = userAgent;
            return userAgent;
        }
    }


    private static String stripNonPrintable(String text) {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Keeps only codes 32 to 126, space through tilde; a model name with an accented
            // letter loses that letter.
            if ((int) ch >= 32 && (int) ch <= 126) {
                sb.append(ch);
            }
        }
        return sb.toString();

    }
}
