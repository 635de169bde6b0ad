// Stand-in for the ad SDK's ad sources, each named by its adapter.
package unnamed;

public enum AdSource {
    MOBPOWER_NATIVE("mobpower_native");

    public final String adapterName;

    AdSource(String adapterName) {
        this.adapterName = adapterName;
    }
}
