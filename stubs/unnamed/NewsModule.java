// Stand-in for the news SDK's module set-up in ":news": keeps the application.
package unnamed;

import android.app.Application;

public final class NewsModule {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
