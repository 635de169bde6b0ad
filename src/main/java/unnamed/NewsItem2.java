package unnamed;

/**
 * A row of the home feed. viewType is its NewsFeedAdapter view type, a public, mutable value set
 * at construction.
 */
public class NewsItem2 {
    public int viewType;

    public NewsItem2(int viewType) {
        this.viewType = viewType;
    }
}
