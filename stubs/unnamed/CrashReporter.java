// Stand-in for the crash-reporting SDK: keeps its config; its own process is the one named "<package>:crash".
package unnamed;

import android.app.Application;

public final class CrashReporter {
    public static CrashConfig config;

    public static boolean isCrashProcess() {
        String name = CursorUtils.getCurrentProcessName();
        return name != null && name.endsWith(":crash");
    }

    public static void init(Application application, CrashConfig crashConfig) {
        config = crashConfig;
    }
}
