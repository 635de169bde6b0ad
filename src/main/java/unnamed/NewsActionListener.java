/*
 * Callbacks for feed taps: opening a tweet, image or news link, refresh, the title bar and two tab
 * selections.
 */
package unnamed;

/**
 * Taps in the home feed.
 */
public interface NewsActionListener {
    void openTweet(String url);

    void onImageClick(String url);

    void onNewsClick(String url);

    void onRefreshClick();

    void onTitleBarClick();

    void onCricketSelected();

    void onWhatsHotSelected();
}
