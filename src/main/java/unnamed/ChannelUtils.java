/*
 * Reads string meta-data from the app's own manifest entry through the package manager, using the
 * context kept in ContextHolder. Both public getters share one lookup that never throws.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel and sub-channel, read from the manifest's meta-data ("" when none).
 */
public final class ChannelUtils {
    public static String getChannel() {
        return metaData("channel");
    }

    public static String getSubChannel() {
        return metaData("sub_channel");
    }

    private static String metaData(String key) {
        try {
            Context context = ContextHolder.context;
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            String value = data == null ? null : data.getString(key);
            // A missing meta-data bundle, a missing or non-string key, or any exception (such as
            // an unset held context) all become the empty string.
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
