/*
 * Lazily creates one shared HandlerThread named "WorkThread" and starts it in the constructor,
 * with getInstance synchronized so only one manager is made. A Throwable while starting is
 * swallowed, which leaves workThread created but not started.
 */
package unnamed;

import android.os.HandlerThread;

public final class WorkThreadManager {
    private static volatile WorkThreadManager instance;
    public HandlerThread workThread;

    private WorkThreadManager() {
        try {
            if (workThread == null) {
                workThread = new HandlerThread("WorkThread");
            }
            workThread.start();
        } catch (Throwable ignored) {
        }
    }

    public static synchronized WorkThreadManager getInstance() {
        if (instance == null) {
            instance = new WorkThreadManager();
        }
        return instance;
    }
}
