// Stand-in for the user-info SDK's config base, which the app fills in.
package unnamed;

public abstract class UserSdkConfig {
    public abstract long getLong(String key, long defaultValue);

    public abstract int getInt(String key, int defaultValue);

    public abstract String getString(String key, String defaultValue);

    public abstract String getSdkVersion();

    public abstract String getAppId();

    public abstract String getClientVersion();

    public abstract String getExtra();
}
