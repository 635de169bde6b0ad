package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

// Stand-in for the remote-config SDK's file handler: keeps the files it handles and counts reloads.
public final class ConfigFileHandler {
    private static final ConfigFileHandler instance = new ConfigFileHandler();
    public final Set<String> files = new HashSet<>();
    public int reloadCount;

    public static ConfigFileHandler getInstance(Context context) {
        return instance;
    }

    public boolean isHandledFile(String fileName) {
        return files.contains(fileName);
    }

    public void reload() {
        reloadCount++;
    }
}
