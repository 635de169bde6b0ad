/*
 * Process-wide singleton that combines the latest top list (type 1) and history list (type 2) into
 * one sorted list, mMerged. Each updateCategory call replaces one side with a copy of the given
 * sites and keeps the other side from earlier calls. It then rebuilds mMerged with top entries
 * before history entries and sorts it by siteSort. None of the lists are synchronized.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TopSiteListMerger {
    
    private static TopSiteListMerger sInstance = null;

    private List<TopSite> mTopList = null;
    private List<TopSite> mHistoryList = null;
    
    /**
     * Null until the first updateCategory call; after that the same list object is cleared and
     * refilled, so holders of this reference see each rebuild.
     */
    public List<TopSite> mMerged = null;
    
    /**
     * Sites with siteSort >= 0 come first, in ascending order. Two negative values are equal, so
     * they keep their order. A null argument gives 1 in both directions.
     */
    private Comparator<TopSite> mComparator = new Comparator<TopSite>() {

        @Override
        public int compare(TopSite site1, TopSite site2) {
            if (site1 == null || site2 == null) {
                return 1;
            }
            // Example: siteSort 3 against -1 returns -1 in the inner test, and -1 against 3 fails
            // this condition and returns 1 below. 2 against 5 returns -1, and 5 against 2 falls
            // through to 1.
            if ((site1.siteSort >= 0 || site2.siteSort >= 0) && 
                    (site1.siteSort >= 0 || site2.siteSort < 0)) {
                if ((site1.siteSort >= 0 && site2.siteSort < 0) || 
                        site1.siteSort < site2.siteSort) {
                    return -1;
                }
                if (site1.siteSort <= site2.siteSort) {
                    if (site1.siteSort == site2.siteSort) {
                        return 0;
                    }
                }
            }
            return site1.siteSort < 0 && site2.siteSort < 0 ? 0 : 1;
        }
    };
    
    private TopSiteListMerger() {
        
    }
    
    /**
     * Creates the instance lazily and checks again under the class lock, so concurrent first calls
     * build only one.
     */
    public static TopSiteListMerger getInstance() {
        if (sInstance == null) {
            synchronized(TopSiteListMerger.class) {
                if (sInstance == null) {
                    sInstance = new TopSiteListMerger();
                }
            }
        }
        return sInstance;
    }
    
    /**
     * type 1 replaces the top list and type 2 the history list; any other value only rebuilds
     * mMerged from the lists already held.
     */
    public void updateCategory(List<TopSite> sites, int type) {
        if (mMerged == null) {
            mMerged = new ArrayList<TopSite>();
        } else {
            mMerged.clear();
        }
        if (type == 1) {
            // The old list is cleared first, so a null or empty sites argument leaves this
            // category empty rather than unchanged.
            if (mTopList != null) {
                mTopList.clear();
            }
            if (sites != null && !sites.isEmpty()) {
                mTopList = new ArrayList<TopSite>(sites);
            }
        } else if (type == 2) {
            if (mHistoryList != null) {
                mHistoryList.clear();
            }
            if (sites != null && !sites.isEmpty()) {
                mHistoryList = new ArrayList<TopSite>(sites);
            }
        }
        if (mTopList != null && !mTopList.isEmpty()) {
            mMerged.addAll(mTopList);
        }
        if (mHistoryList != null && !mHistoryList.isEmpty()) {
            mMerged.addAll(mHistoryList);
        }
        // Collections.sort is stable, so entries the comparator calls equal, such as all negative
        // siteSort values, keep their top-then-history order; if sorting throws, the exception is
        // dropped and mMerged stays as it is.
        try {
            Collections.sort(mMerged, mComparator);
        } catch (Exception e) {

        }
    }

}
