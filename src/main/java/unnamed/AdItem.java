/*
 * Pairs a NativeAd with the view type passed to FeedItem.
 */
package unnamed;

/**
 * A native ad row of the home feed.
 */
public class AdItem extends FeedItem {
    public NativeAd ad;

    public AdItem(int viewType, NativeAd ad) {
        super(viewType);
        this.ad = ad;
    }
}
