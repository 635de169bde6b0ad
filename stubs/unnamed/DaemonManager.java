// Stand-in for the keep-alive daemon SDK: keeps its settings; start keeps the config when enabled.
package unnamed;

import android.content.Context;

import com.lachesis.common.AlexListener;

public final class DaemonManager {
    public static String processName;
    public static AlexListener listener;
    public static boolean enabled;
    public static DaemonConfig config;

    public static void setProcessName(String name) {
        processName = name;
    }

    public static void setListener(AlexListener l) {
        listener = l;
    }

    public static void setEnabled(boolean e) {
        enabled = e;
    }

    public static void start(Context context, DaemonConfig c) {
        if (enabled) {
            config = c;
        }
    }
}
