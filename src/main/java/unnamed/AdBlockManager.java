/*
 * downloadHostFile reads the URL from RequestConfig and runs the download on BackgroundExecutor.
 * The bytes go to a temporary file, which is renamed over hosts.txt. Only then are the version and
 * time recorded and AdBlockHosts reloaded, so the in-memory set follows the file on disk.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps filesDir/hosts.txt, the ad-block hosts file. Its URL ("adblock.host_file_url") and version
 * ("adblock.file_version_code") come from the remote config.
 */
public final class AdBlockManager {
    private static AdBlockManager instance;
    public Context context;
    public RequestConfig config;

    private AdBlockManager(Context context) {
        this.context = context;
        this.config = RequestConfig.getInstance(context);
    }

    public static synchronized AdBlockManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdBlockManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Downloads the hosts file in the background. On success it replaces hosts.txt, stores the
     * configured version and the download time, and reloads the hosts.
     */
    public final void downloadHostFile() {
        final String url = config.getString("adblock.host_file_url");
        if (TextUtils.isEmpty(url)) {
            // With no URL in the config, nothing is downloaded.
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Writing to a temporary file first means hosts.txt is never half-written. The
                // outer finally deletes the temporary file whatever happens.
                File temp = new File(context.getFilesDir(), "hosts.txt.tmp");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        // A reply other than 200 returns here, after the temporary file was
                        // opened. The finally then deletes it, and hosts.txt stays as it was.
                        if (connection.getResponseCode() != 200) {
                            return;
                        }
                        byte[] buffer = new byte[4096];
                        int read;
                        // Copies in 4 KB chunks until read reports the end of the stream.
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        // try-with-resources closes both streams before this finally disconnects.
                        connection.disconnect();
                    }
                    // If the rename fails, nothing is recorded and the set is not reloaded.
                    if (!temp.renameTo(new File(context.getFilesDir(), "hosts.txt"))) {
                        return;
                    }
                    PrefsUtils.putInt(context, "sp_adblock_host_file_version_code_new",
                            config.getInt("adblock.file_version_code", 1));
                    // Stored through SpUtils in the "service_process_sp" file, apart from the keys
                    // PrefsUtils writes.
                    SpUtils.putLong(context, "service_process_sp", "sp_download_host_file_time_new",
                            System.currentTimeMillis());
                    // Reloaded last, so the set matches the file that was just put in place.
                    AdBlockHosts.getInstance(context).load();
                } catch (Exception e) {
                } finally {
                    temp.delete();
                }
            }
        });
    }
}
