/*
 * Reads and stores the download folder as a string preference, falling back to the public
 * Downloads directory of external storage when none is saved. It also empties the app's cache
 * directory recursively and reads asset files as text through FileUtils.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;

/**
 * The folder downloads are saved to (chosen on the download-folder screen), the app cache and
 * asset text.
 */
public final class DownloadDirUtils {
    public static String getDefaultDownloadDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static String getDownloadDir(Context context) {
        return PrefsUtils.getString(context, "sp_key_download_dir", getDefaultDownloadDir());
    }

    public static void setDownloadDir(Context context, String dir) {
        PrefsUtils.putString(context, "sp_key_download_dir", dir);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * Works depth first: a folder's children are emptied and deleted before the folder itself,
     * because File.delete removes only empty folders. The folder passed in is kept. A plain file
     * gives a null listing, so nothing is done to it here.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    /** The asset's text, or "" when it cannot be read. */
    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return FileUtils.readText(in);
        } catch (Exception e) {
            return "";
        }
    }
}
