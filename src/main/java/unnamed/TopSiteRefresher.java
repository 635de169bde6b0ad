/*
 * Runnable that asks a TopSiteLoader for top sites and, only when it has none, falls back to
 * requestLoad(true), which applies cached homepage data and keeps later loads allowed.
 */
package unnamed;

import java.util.List;

import org.tercel.searchprotocol.lib.TopSiteInfo;

public final class TopSiteRefresher implements Runnable {
    
    final TopSiteManager manager;
    
    public TopSiteRefresher(TopSiteManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void run() {
        TopSiteLoader loader = new TopSiteLoader(manager.context);
        List<TopSiteInfo> sites = loader.topSites;
        if (sites == null || sites.isEmpty()) {
            manager.requestLoad(true);
        }
    }

}
