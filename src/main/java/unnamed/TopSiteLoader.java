package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.tercel.searchprotocol.lib.TopSiteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the default home tiles from the asset top_sites.json, an array of TopSiteInfo objects.
 */
public final class TopSiteLoader {
    public List<TopSiteInfo> topSites = new ArrayList<TopSiteInfo>();

    public TopSiteLoader(Context context) {
        try {
            JSONArray array = new JSONArray(DownloadDirUtils.readAsset(context, "top_sites.json"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                TopSiteInfo info = new TopSiteInfo();
                info.topsite = o.optInt("topsite", 1);
                info.key = o.optString("key");
                info.title = o.optString("title");
                info.url = o.optString("url");
                info.imgUrl = o.optString("imgUrl");
                info.color = o.optString("color");
                info.deepColor = o.optInt("deepColor");
                info.pos = o.optInt("pos", i);
                info.nav = o.optInt("nav");
                topSites.add(info);
            }
        } catch (Exception e) {
        }
    }
}
