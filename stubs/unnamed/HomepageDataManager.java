package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tercel.searchprotocol.lib.SearchProtocolInfo;
import org.tercel.searchprotocol.lib.TopSiteInfo;

// Stand-in for the search SDK's homepage data manager: keeps the requests it is sent and the sites it is given per position.
public class HomepageDataManager {
    private static HomepageDataManager instance;
    public final List<SearchProtocolInfo> requests = new ArrayList<>();
    public final Map<String, List<TopSiteInfo>> sites = new HashMap<>();

    HomepageDataManager() {
    }

    public static synchronized HomepageDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new HomepageDataManager();
        }
        return instance;
    }

    public synchronized void request(SearchProtocolInfo info) {
        requests.add(info);
    }

    public synchronized List<TopSiteInfo> getSites(String pos) {
        return sites.get(pos);
    }
}
