/*
 * Two callbacks, one for each choice in the feed title menu.
 */
package unnamed;

/**
 * Choices of the feed title's popup menu.
 */
public interface NewsMenuCallback {
    void onBreakNewsSelected();

    void onTwitterNewsSelected();
}
