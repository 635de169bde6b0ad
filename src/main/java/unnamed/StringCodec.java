/*
 * Static helpers; null encodes to an empty string, and null or empty decodes to one.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Wire encoding of news requests and replies: UTF-8 text as Base64 (standard alphabet, no line
 * breaks). The news server stand-in speaks the same.
 */
public final class StringCodec {

    public static String encode(String text) {
        // For example "hi" becomes aGk=.
        return text == null ? "" : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        // Android's Base64.decode throws IllegalArgumentException on malformed input, and nothing
        // here catches it.
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
