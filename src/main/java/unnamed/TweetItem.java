/*
 * Plain data for one tweet row; the constructor passes the tweet view type to FeedItem, and the
 * remaining public fields are filled in elsewhere.
 */
package unnamed;

/**
 * A tweet row of the home feed.
 */
public class TweetItem extends FeedItem {
    public String avatarUrl;
    public long createdAt;
    public String userName;
    public String screenName;
    public String text;
    public String[] urls;
    public String[] hashtags;
    public String[] mentions;
    public String[] images;
    public long tweetId;

    public TweetItem() {
        super(NewsFeedAdapter.TYPE_TWITTER_INFO);
    }
}
