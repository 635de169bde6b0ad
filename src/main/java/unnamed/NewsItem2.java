package unnamed;

/**
 * Holds only a public, mutable index set at construction.
 */
public class NewsItem2 {
    public int index;

    public NewsItem2(int index) {
        this.index = index;
    }
}
