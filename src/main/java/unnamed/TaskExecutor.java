/*
 * Runs background work on one shared worker thread, so tasks handed to execute() run one at a time
 * in the order they arrive. getInstance() is synchronized, so callers racing on first use still
 * get one instance and one thread.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background executor: tasks run one after another on one worker thread.
 */
public final class TaskExecutor implements Executor {
    private static TaskExecutor instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
