/*
 * Plain data with public fields only; it carries a tile's display fields but no id, type or sort
 * order.
 */
package unnamed;

/**
 * A top site offered by the server or the defaults, before it is merged with the stored tiles.
 */
public class TopSiteCandidate {
    public String key;
    public String title;
    public String url;
    public String imgUrl;
    public int bgColor;
    public int pos;
    public boolean deepColor;
    public boolean nav;
}
