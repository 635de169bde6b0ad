/*
 * One method per notification action; the two keyword methods receive the intent's query text.
 */
package unnamed;

/**
 * What the search-bar notification asks of the main screen.
 */
public interface NotificationActionListener {
    void onOpenSearch();

    void onSearchKeyword(String keyword);

    void onOpenSettings();

    void onHotwordClick(String keyword);
}
