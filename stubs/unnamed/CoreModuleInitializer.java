// Stand-in for the core SDK module's set-up in ":core": keeps the application.
package unnamed;

import android.app.Application;

public final class CoreModuleInitializer {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
