/*
 * Scans /proc/meminfo line by line for one named field, and getUsed subtracts the available figure
 * from the total.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device memory in bytes, read from /proc/meminfo.
 */
public final class MemoryStats {
    private static long read(String field) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(field + ":")) {
                    // Keeps every digit on the line and scales kB to bytes, so "MemTotal:  2048
                    // kB" gives 2048 * 1024 = 2097152.
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Runs on every exit, including the early return from inside the loop.
            CursorUtils.closeQuietly(reader);
        }
        // A missing field, or any read or parse failure, yields 0.
        return 0L;
    }

    public static long getTotal() {
        return read("MemTotal");
    }

    public static long getUsed() {
        // If MemAvailable reads as 0, used equals the total.
        return getTotal() - read("MemAvailable");
    }

    /** used / total, 0 when the total is unknown. */
    public static float getUsageRatio(long used, long total) {
        return total > 0 ? (float) used / total : 0F;
    }
}
