// Stand-in for the Neptune remote-config SDK's config base: the process it runs in and what the app supplies.
package unnamed;

public abstract class NeptuneConfig {
    public final String processName;

    public NeptuneConfig(String processName) {
        this.processName = processName;
    }

    protected abstract NeptuneEventListener createEventListener();

    public abstract String getVersionName();

    public abstract String getExtra();

    public abstract ServerConfig getServerConfig();

    protected abstract NeptuneDelegate createDelegate();
}
