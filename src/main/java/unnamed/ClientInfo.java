/*
 * Supplies the identity fields the SDK configs report. The app id is the package name, the channel
 * comes from manifest meta-data through ChannelUtils, and tags are always a fresh empty list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The client identity that the SDK configs report: app id (the package), version, channel and tags.
 */
public final class ClientInfo {
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String getVersion(Context context) {
        return PackageUtils.getPackageInfo(context).versionName;
    }

    public static String getChannel(Context context) {
        return ChannelUtils.getChannel();
    }

    public static List<String> getTags(Context context) {
        return new ArrayList<>();
    }
}
