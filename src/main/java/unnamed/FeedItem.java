/*
 * Base class for home-feed rows; subclasses such as HeadlineItem add the content.
 */
package unnamed;

/**
 * A row of the home feed. viewType is its NewsFeedAdapter view type, a public, mutable value set
 * at construction.
 */
public class FeedItem {
    public int viewType;

    public FeedItem(int viewType) {
        this.viewType = viewType;
    }
}
