package unnamed;

/**
 * A native ad row of the home feed.
 */
public class AdItem extends NewsItem2 {
    public NativeAd ad;

    public AdItem(int viewType, NativeAd ad) {
        super(viewType);
        this.ad = ad;
    }
}
