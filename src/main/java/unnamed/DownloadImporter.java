/*
 * Registers existing files as downloaded entries. It inserts one row per regular file into the
 * provider's downloaded-files table through the application context's resolver.
 */
package unnamed;

import android.content.ContentValues;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.selvivo.browser.app.SuperBrowserApplication;

import java.io.File;

/**
 * Adds files that an earlier version downloaded to the downloaded-files table of DownloadProvider.
 */
public final class DownloadImporter {
    public static final Uri FILES_URI = Uri.parse("content://com.superunit.browser.provider.download/dowloaded_file_info");

    public static void importFiles(File[] files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Folders and other non-file entries are skipped, and nothing recurses into them.
            if (!file.isFile()) {
                continue;
            }
            String name = file.getName();
            ContentValues values = new ContentValues();
            values.put("uri", Uri.fromFile(file).toString());
            values.put("file_name", file.getAbsolutePath());
            // The MIME type comes from the lowercased text after the last dot. A name with no dot
            // uses the whole name, and an unknown extension stores null.
            values.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(name.lastIndexOf('.') + 1).toLowerCase()));
            values.put("total_bytes", file.length());
            values.put("last_mod", file.lastModified());
            SuperBrowserApplication.appContext.getContentResolver().insert(FILES_URI, values);
        }
    }
}
