package unnamed;

import android.content.Context;

/**
 * Whether the privacy agreement is on screen.
 */
public final class PrivacyDialogState {
    /**
     * Writes the flag under the key showing in the private privacy_dialog file with apply; nothing
     * here reads it back.
     */
    public static void setShowing(Context context, boolean showing) {
        context.getSharedPreferences("privacy_dialog", Context.MODE_PRIVATE).edit()
                .putBoolean("showing", showing).apply();
    }
}
