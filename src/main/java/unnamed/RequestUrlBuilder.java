/*
 * Turns request values into one query string. Each public overload lists its arguments in key,
 * value order and hands them to query, which puts the device locale in front. The list and channel
 * overloads differ only in the third parameter's type, a String country against an int action, so
 * the argument types choose which overload runs.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Builds the request payload that the loaders encode and send to the news server: a query string
 * of the request's values plus the device's language and country.
 */
public final class RequestUrlBuilder {
    /**
     * The builder holds no state, so one shared instance serves every caller.
     */
    private static final RequestUrlBuilder INSTANCE = new RequestUrlBuilder();

    public static RequestUrlBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * News list request.
     */
    public String build(Context context, int type, String lang, String country, String appId, String appKey,
                        String channel, String version, String deviceId, String keyPrefix) {
        return query(context, "type", type, "lang", lang, "country", country, "app", appId, "key", appKey,
                "channel", channel, "version", version, "device", deviceId, "prefix", keyPrefix);
    }

    /**
     * News channel request.
     */
    public String build(Context context, int type, String lang, int action, String appId, String appKey,
                        String channel, String version, String deviceId, String keyPrefix) {
        return query(context, "type", type, "lang", lang, "action", action, "app", appId, "key", appKey,
                "channel", channel, "version", version, "device", deviceId, "prefix", keyPrefix);
    }

    /**
     * Video list request.
     */
    public String buildUrl(Context context, String productId, String version, String channel, String deviceId,
                           String tab, String country, String lang, int newsType, int newsCategory) {
        return query(context, "product", productId, "version", version, "channel", channel, "device", deviceId,
                "prefix", tab, "country", country, "lang", lang, "type", newsType, "category", newsCategory);
    }

    /**
     * Video channel request.
     */
    public String buildUrl(Context context, int type, String lang, int action, int page, String productId,
                           String version, String channel, String deviceId, String tab) {
        return query(context, "type", type, "lang", lang, "action", action, "page", page, "product", productId,
                "version", version, "channel", channel, "device", deviceId, "prefix", tab);
    }

    private static String query(Context context, Object... pairs) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Language and country go in without encoding; for an en-US locale the string starts
        // devLang=en&devCountry=US.
        StringBuilder sb = new StringBuilder("devLang=").append(locale.getLanguage())
                .append("&devCountry=").append(locale.getCountry());
        try {
            // pairs must have an even length, because an odd count makes pairs[i + 1] throw
            // ArrayIndexOutOfBoundsException. Keys are appended as given and only the values are
            // URL-encoded.
            for (int i = 0; i < pairs.length; i += 2) {
                Object value = pairs[i + 1];
                // A null value becomes an empty one and numbers go through String.valueOf, so the
                // pairs "type", 2 and "lang", null append &type=2&lang=.
                sb.append('&').append(pairs[i]).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
