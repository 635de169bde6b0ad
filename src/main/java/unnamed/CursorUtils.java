/*
 * Finds the current process name in one of three ways: the override field, the platform API from
 * API 28, or /proc/self/cmdline on older devices. Also offers a close helper that swallows errors.
 */
package unnamed;

import android.app.Application;
import android.os.Build;

import java.io.Closeable;
import java.io.FileInputStream;

/**
 * Process name and quiet closing of cursors, streams and writers.
 */
public class CursorUtils {
    /** When set, taken as the current process name (a test sets another process this way). */
    public static String processName;

    /**
     * The current process name, or null when it cannot be read.
     */
    public static String getCurrentProcessName() {
        if (processName != null) {
            return processName;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int length = 0;
            int read;
            // The cmdline entry is NUL-terminated, so reading stops at the first zero byte, at end
            // of stream (-1), or after 256 bytes, whichever comes first.
            while (length < buffer.length && (read = in.read()) > 0) {
                buffer[length++] = (byte) read;
            }
            return length > 0 ? new String(buffer, 0, length, "UTF-8") : null;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including an early failure while in is still null.
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
