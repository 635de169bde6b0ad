/*
 * Derives the download folder's last path segment for display, and creates the folder with any
 * missing parents ahead of use.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The download folder as the settings screen names it.
 */
public final class DownloadPathHelper {
    public static String getDownloadPathName(Context context) {
        // For a saved path ending in /Download, the name shown is Download.
        return new File(DownloadDirUtils.getDownloadDir(context)).getName();
    }

    /** Makes sure the chosen folder exists before the first download. */
    public static void preload(Context context) {
        new File(DownloadDirUtils.getDownloadDir(context)).mkdirs();
    }
}
