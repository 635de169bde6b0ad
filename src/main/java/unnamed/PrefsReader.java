package unnamed;

import android.content.Context;

/**
 * Reads a preference of another process through SharedPrefProvider.
 */
public final class PrefsReader {
    /**
     * The key comes before the file here but after it in the SpUtils call. An unset value reads as
     * false.
     */
    public static boolean getBoolean(Context context, String key, String file) {
        return SpUtils.getBoolean(context, file, key, false);
    }
}
