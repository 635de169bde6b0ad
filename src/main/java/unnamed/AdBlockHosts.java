/*
 * Holds one shared host set. load() parses hosts.txt into a fresh set and swaps it in under the
 * set's lock, isAdHost looks a host up under the same lock, and clear() empties the set. The set
 * is static, so clear() works without an instance, and the first getInstance() fills it.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

/**
 * The ad hosts read from filesDir/hosts.txt (lines "0.0.0.0 host" or "host"; '#' starts a
 * comment). clear() empties the set when the engine is switched off.
 */
public final class AdBlockHosts {
    private static AdBlockHosts instance;
    /**
     * Used as its own lock by every reader and writer.
     */
    static final Set<String> hosts = new HashSet<>();
    final Context context;

    private AdBlockHosts(Context context) {
        this.context = context;
        load();
    }

    public static synchronized AdBlockHosts getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold an activity.
            instance = new AdBlockHosts(context.getApplicationContext());
        }
        return instance;
    }

    public final boolean isAdHost(String host) {
        synchronized (hosts) {
            // Exact match only: a listed host does not match its subdomains, and null is never an
            // ad host.
            return host != null && hosts.contains(host);
        }
    }

    /**
     * Reads hosts.txt again, after a download replaced it.
     */
    public final void load() {
        // Built apart from the shared set, so readers keep seeing the old hosts until the swap.
        Set<String> loaded = new HashSet<>();
        File file = new File(context.getFilesDir(), "hosts.txt");
        // If there is no file, the set is empty after the swap.
        if (file.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int comment = line.indexOf('#');
                    String[] parts = (comment >= 0 ? line.substring(0, comment) : line).trim().split("\\s+");
                    String host = parts[parts.length - 1];
                    if (!host.isEmpty()) {
                        loaded.add(host);
                    }
                }
            } catch (Exception e) {
            }
        }
        // A read error still reaches this point, so the hosts parsed before it replace the set.
        synchronized (hosts) {
            hosts.clear();
            hosts.addAll(loaded);
        }
    }

    public static void clear() {
        synchronized (hosts) {
            hosts.clear();
        }
    }
}
