package unnamed;

// Stand-in for the push SDK's client description.
public interface PushProtocol {
    String getVersionName();

    String getClientId();

    String getVersionCode();

    String getChannelId();

    String getProductId();
}
