package unnamed;

import android.content.Context;
import android.util.Patterns;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Turns what the user typed or an intent carried into the URL to load: a URL stays (a bare host
 * gets http://), anything else becomes the current engine's search URL for the words.
 */
public final class UrlConverter {
    private static final List<String> SCHEMES = Arrays.asList("http", "https", "file", "content", "about",
            "javascript", "data", "ftp", "mailto", "tel", "sms", "market", "intent");
    private static final Pattern HOST_PORT = Pattern.compile("^(localhost|[0-9.]+|\\[[0-9a-fA-F:]+\\])(:\\d+)?(/.*)?$");
    private static UrlConverter instance;
    final Context context;

    private UrlConverter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UrlConverter getInstance(Context context) {
        if (instance == null) {
            instance = new UrlConverter(context);
        }
        return instance;
    }

    /** Builds the converter and the engine list before the first typed search needs them. */
    public static void preload(Context context) {
        SearchEngineManager.getInstance(getInstance(context).context);
    }

    public String convert(String text) {
        if (text == null) {
            return null;
        }
        String input = text.trim();
        int colon = input.indexOf(':');
        if (colon > 0 && SCHEMES.contains(input.substring(0, colon).toLowerCase(Locale.ROOT))
                && (input.indexOf(' ') < 0 || input.regionMatches(true, 0, "javascript:", 0, 11))) {
            return input.substring(0, colon).toLowerCase(Locale.ROOT) + input.substring(colon);
        }
        if (input.isEmpty() || input.indexOf(' ') < 0
                && (Patterns.WEB_URL.matcher(input).matches() || HOST_PORT.matcher(input).matches())) {
            return input.isEmpty() ? input : "http://" + input;
        }
        return SearchEngineManager.getInstance(context).getSearchUrl(input);
    }
}
