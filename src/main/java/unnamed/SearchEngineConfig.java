/*
 * Parses each search URL of SearchEngineManager once, on the first getInstance, recording its host
 * in URLS order and the name of its first query parameter under that host.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hosts of SearchEngineManager's engines and the query parameter that holds the searched
 * words on each.
 */
public final class SearchEngineConfig {
    private static SearchEngineConfig instance;
    public Context context;
    public Map<String, String> queryKeyMap = new HashMap<String, String>();
    /**
     * Hosts, not display names, kept in URLS order.
     */
    public List<String> engineNames = new ArrayList<String>();

    private SearchEngineConfig(Context context) {
        this.context = context.getApplicationContext();
        for (String url : SearchEngineManager.URLS) {
            Uri uri = Uri.parse(url);
            engineNames.add(uri.getHost());
            // Takes the first parameter name: the third URL gives p and the others give q. A URL
            // with no query would make next() throw.
            queryKeyMap.put(uri.getHost(), uri.getQueryParameterNames().iterator().next());
        }
    }

    public static synchronized SearchEngineConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SearchEngineConfig(context);
        }
        return instance;
    }

    public String getQueryKey(String host) {
        // Null for any host not among the parsed URLs.
        return queryKeyMap.get(host);
    }
}
