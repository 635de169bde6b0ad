// Stand-in for the user-info SDK: keeps its application and config class.
package unnamed;

import android.app.Application;

public final class UserSdk {
    public static Application application;
    public static Class<? extends UserSdkConfig> configClass;

    public static void init(Application app) {
        application = app;
    }

    public static void setConfigClass(Application app, Class<? extends UserSdkConfig> cls) {
        configClass = cls;
    }
}
