// Stand-in for the stats SDK's manager: keeps the application, listener and identity provider class.
package unnamed;

import android.app.Application;
import android.os.Bundle;

public final class StatsManager {
    public static Application application;
    public static Listener listener;
    public static Class<?> infoProvider;

    public static void attach(Application app) {
        application = app;
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void init(Application app, Class<?> provider) {
        application = app;
        infoProvider = provider;
    }

    public interface Listener {
        void onEvent(int eventId, Bundle bundle);
    }
}
