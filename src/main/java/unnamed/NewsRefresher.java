/*
 * Hook that NewsLoader calls to start a page request once channels arrive.
 */
package unnamed;

public interface NewsRefresher {
    void refresh();
}
