/*
 * Adds the new-task flag where needed and starts the intent. Any exception from the start is
 * swallowed, so callers get no sign of failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity from any context; a start that fails is dropped.
 */
public final class ActivityLauncher {
    /**
     * newTask adds FLAG_ACTIVITY_NEW_TASK; it is added anyway when the context is not an activity.
     */
    public static void start(Context context, Intent intent, boolean newTask) {
        if (newTask || !(context instanceof Activity)) {
            // The system refuses a start from a non-activity context without NEW_TASK, so the flag
            // is forced there. It is added to the caller's own intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
