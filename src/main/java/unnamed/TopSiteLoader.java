/*
 * Reads the default tile list once, at construction: the asset text is parsed as a JSON array and
 * each object becomes a TopSiteInfo. Any failure while reading or parsing is swallowed and leaves
 * topSites as the empty list it started with.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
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
            topSites = parse(new JSONArray(DownloadDirUtils.readAsset(context, "top_sites.json")));
        } catch (Exception e) {
        }
    }

    /** TopSiteInfo objects of a JSON array; a site is a tile and takes its index as position unless it says otherwise. */
    public static List<TopSiteInfo> parse(JSONArray array) throws JSONException {
        List<TopSiteInfo> sites = new ArrayList<TopSiteInfo>();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws if an element is not an object, which ends the whole parse
            // instead of skipping that entry.
            JSONObject o = array.getJSONObject(i);
            TopSiteInfo info = new TopSiteInfo();
            info.topsite = o.optInt("topsite", 1);
            info.key = o.optString("key");
            info.title = o.optString("title");
            info.url = o.optString("url");
            info.imgUrl = o.optString("imgUrl");
            info.color = o.optString("color");
            info.deepColor = o.optInt("deepColor");
            // A missing pos falls back to the array index, so entries listed in order need no
            // explicit position; the third object without pos gets 2.
            info.pos = o.optInt("pos", i);
            info.nav = o.optInt("nav");
            sites.add(info);
        }
        return sites;
    }
}
