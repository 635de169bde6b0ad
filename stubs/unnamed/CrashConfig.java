// Stand-in for the crash SDK's config: app name, version and product, plus the crash listener slot.
package unnamed;

import android.app.Application;

public abstract class CrashConfig {
    public final Application application;
    public final String appName;
    public final String version;
    public final String product;
    public final Callbacks callbacks = new Callbacks();

    public CrashConfig(Application application, String appName, String version, String product) {
        this.application = application;
        this.appName = appName;
        this.version = version;
        this.product = product;
    }

    protected abstract String getUploadUrl();

    public abstract String getVersion();

    public abstract String getAppId();

    protected abstract CrashEventListener createEventListener();

    public static class Callbacks {
        public CrashListener listener;
    }
}
