/*
 * Holds one process-wide mutable channel string, empty until set, which AppInfoProvider reports.
 */
package unnamed;

public final class ChannelHolder {
    public static String channel = "";
}
