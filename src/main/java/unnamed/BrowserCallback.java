/*
 * Views hold only this interface, so they can ask for navigation, bar visibility and bookmarking
 * without reaching into the activity. Each show method takes true to show and false to hide.
 */
package unnamed;

/**
 * What the main screen's views ask of the activity: load or open what the user typed or tapped, and
 * show or hide the bars.
 */
public interface BrowserCallback {
    void loadUrl(String url);

    void openUrl(String url, boolean intercept);

    void showBottomBar(boolean show);

    void refreshBottomBar();

    void showTopBar(boolean show);

    void showProgressBar(boolean show);

    void showSearchBar(boolean show);

    void showMenuButton(boolean show);

    void onHomePageShown();

    void onRefreshRequested();

    void onAddBookmark(String title, String thumbnailPid);
}
