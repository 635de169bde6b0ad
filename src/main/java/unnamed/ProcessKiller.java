/*
 * Kills the current process about ten seconds after removePid empties the pid list. It does so
 * only if no pid has been added in the meantime and the process is the one named in the last
 * removePid call, or that name plus ":news". addPid, removePid and the killer task all lock on
 * ProcessKiller.class. Each removal that empties the list interrupts the previous timer thread and
 * starts a fresh one, so the ten-second countdown restarts.
 */
package unnamed;

import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class ProcessKiller {
    private static final String TAG =
            ProcessKiller.class.getSimpleName();
    private static ProcessKiller instance;
    private static String processName;
    private List<Integer> pids;
    private Thread keeperThread;
    private Runnable killerTask = new Runnable() {
        @Override
        public final void run() {
            try {
                // An older timer woken by interrupt() throws here and lands in the empty catch.
                // That way only the newest thread reaches the check.
                Thread.sleep(10000);
                // kill the main or news process once nothing was registered meanwhile; the list and
                // name are read under the lock that addPid and removePid hold
                synchronized (ProcessKiller.class) {
                    if (pids.size() == 0) {
                        String currentProcessName = CursorUtils.getCurrentProcessName();
                        // processName is the value given to the most recent removePid call.
                        if (currentProcessName.equals(processName)) {
                            Process.killProcess(Process.myPid());
                        } else if (currentProcessName.equals(processName + ":news")) {
                            Process.killProcess(Process.myPid());
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Reached only from the synchronized static methods, so the lazy creation runs under the class
     * lock.
     */
    private static synchronized ProcessKiller getInstance() {
        if (instance == null) {
            instance = new ProcessKiller();
        }
        return instance;
    }

    private ProcessKiller() {
        pids = new ArrayList<>();
    }

    public static synchronized void addPid(Integer pid) {
        getInstance().pids.add(pid);
    }

    public static synchronized void removePid(Integer pid, String processName) {
        ProcessKiller processKiller = getInstance();
        // Removes the pid by value, because the argument is an Integer object and not an index.
        processKiller.pids.remove(pid);
        ProcessKiller.processName = processName;
        if (processKiller.pids.size() == 0) {
            if (processKiller.keeperThread != null) {
                processKiller.keeperThread.interrupt();
            }
            processKiller.keeperThread = new Thread(processKiller.killerTask);
            processKiller.keeperThread.start();
        }
    }
}
