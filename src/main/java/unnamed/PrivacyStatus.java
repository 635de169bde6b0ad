/*
 * Answers with one boolean read through PrefsReader under a fixed key and file name; nothing here
 * writes it.
 */
package unnamed;

import android.content.Context;

/**
 * Whether the user agreed to the privacy terms: the flag that agreeing writes.
 */
public final class PrivacyStatus {
    public static boolean isAgreed(Context context) {
        return PrefsReader.getBoolean(context, "sp.key.user.enable", "user_sdk_file");
    }
}
