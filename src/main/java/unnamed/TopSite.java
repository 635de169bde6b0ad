/*
 * Plain data for one home page tile; its public fields are filled in elsewhere, and only
 * isTopSite() carries logic.
 */
package unnamed;

/**
 * A home page tile: type 1 is a top site (from the server or the defaults), type 2 one the user
 * added. siteSort < 0 means unsorted.
 */
public class TopSite {
    public int id;
    public int bgColor;
    public int pos;
    public int colorIndex;
    /**
     * Starts at -1, the unsorted value, so a tile that nothing has sorted counts as unsorted.
     */
    public int siteSort = -1;
    public int type;
    public String key;
    public String title;
    public String url;
    public String imgUrl;
    public String word;
    public boolean deepColor;
    public boolean deleted;
    public boolean nav;

    /** Stored keyed rows are merged in without a type, so any tile not added by the user is a top site. */
    public boolean isTopSite() {
        return type != 2;
    }
}
