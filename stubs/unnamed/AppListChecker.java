// Stand-in for the installed-app list checker: keeps its listener; a check finds nothing to report.
package unnamed;

import android.content.Context;

public final class AppListChecker {
    public static AppListListener listener;
    private static AppListChecker instance;
    public int checks;

    public static synchronized AppListChecker getInstance(Context context) {
        if (instance == null) {
            instance = new AppListChecker();
        }
        return instance;
    }

    public void check() {
        checks++;
    }
}
