/*
 * Static slots for network, config and device providers; ConfigRequest reads the config one.
 */
package unnamed;

public final class Providers {
    public static NetworkProvider networkProvider;
    public static ConfigProvider configProvider;
    public static DeviceProvider deviceProvider;

}
