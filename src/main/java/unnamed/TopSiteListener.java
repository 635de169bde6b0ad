package unnamed;

import java.util.List;

/**
 * Type 1 is the top-site list and type 2 the history list.
 */
public interface TopSiteListener {

    /**
     * Notify the page that the site list of local should refresh.
     */
    public void onSitesChanged(List<TopSite> sites, int type);
    /**
     * Notify the page that the site list of local should refresh.
     */
    public void onSitesChanged(List<TopSite> sites, int type, boolean async);
    
}
