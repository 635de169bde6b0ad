/*
 * Keeps one pending task between request and onRequestPermissionsResult, and the activity must
 * forward that result here. destroy drops both the task and the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks for runtime permissions a page or a download needs and runs what waits on them once they
 * are granted.
 */
public final class PermissionHelper {
    /**
     * Tags this helper's permission requests; results that carry any other code are ignored.
     */
    static final int REQUEST_CODE = 4106;
    Activity activity;
    Runnable pending;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /** Runs the task now when every permission is held, else after the user grants them. */
    public void request(String[] permissions, Runnable task) {
        boolean granted = true;
        for (String permission : permissions) {
            // Below API 23 permissions are granted at install, so each one counts as held; an
            // empty array also counts as held.
            granted &= Build.VERSION.SDK_INT < 23
                    || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            task.run();
        } else {
            // Only one task can wait at a time; a second request before the result arrives
            // replaces the first.
            pending = task;
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        Runnable task = pending;
        // Cleared before the results are checked, so a denial drops the task for good instead of
        // leaving it queued.
        pending = null;
        for (int result : grantResults) {
            // A single denied permission is enough to skip the task.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        task.run();
    }

    /** Results of other screens need nothing here. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    public void destroy() {
        pending = null;
        activity = null;
    }
}
