package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.tercel.searchprotocol.lib.SearchProtocolInfo;
import org.tercel.searchprotocol.lib.TopSiteInfo;

/**
 * Stand-in for the search SDK's homepage data manager. request() fetches the sites of a position
 * from the homepage server (the news server stand-in's /homepage/sites) at the address of the
 * PrefsStore setting "homepage_server", and keeps them per position for getSites. Like the SDK, it
 * records in the default prefs the time of the position's last successful request
 * ("sp_key_ts_request_suc_time_" + position, which TopSiteManager reads) and the reply.
 */
public class HomepageDataManager {
    public static final String SERVER_KEY = "homepage_server";
    private static HomepageDataManager instance;
    public final Map<String, List<TopSiteInfo>> sites = new HashMap<>();
    private Context context;

    HomepageDataManager() {
    }

    public static synchronized HomepageDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new HomepageDataManager();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Runs on the caller's thread (the app calls it on TaskExecutor). A failed request keeps the
     * sites it had.
     */
    public synchronized void request(SearchProtocolInfo info) {
        String server = PrefsStore.getInstance(context).getString(SERVER_KEY, HomeNewsFeed.DEFAULT_SERVER);
        try {
            InputStream in = new URL(server + "/homepage/sites?pos=" + URLEncoder.encode(info.pos, "UTF-8")).openStream();
            String reply = FileUtils.readText(in);
            in.close();
            keep(info.pos, reply);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("sp_key_ts_data_" + info.pos, reply)
                    .putLong("sp_key_ts_request_suc_time_" + info.pos, System.currentTimeMillis()).apply();
        } catch (IOException | JSONException e) {
        }
    }

    /**
     * Before this process's first reply for the position, the reply that the last successful
     * request stored.
     */
    public synchronized List<TopSiteInfo> getSites(String pos) {
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString("sp_key_ts_data_" + pos, null);
        try {
            if (!sites.containsKey(pos) && stored != null) {
                keep(pos, stored);
            }
        } catch (JSONException e) {
        }
        return sites.get(pos);
    }

    /**
     * The reply is {"code": 0, "data": {"list": [sites]}}; an error reply has no data.
     */
    private void keep(String pos, String reply) throws JSONException {
        sites.put(pos, TopSiteLoader.parse(new JSONObject(reply).getJSONObject("data").getJSONArray("list")));
    }
}
