/*
 * Holds a callback for a loaded list plus a nested most-visited row type.
 */
package unnamed;

import java.util.ArrayList;

public final class NewsItemLoader {

    public interface Callback {
        /**
         * Inside this class, NewsItem names the nested row type rather than the top-level news
         * article, so callers must pass lists of NewsItemLoader.NewsItem.
         */
        void onNewsItemsLoaded(ArrayList<NewsItem> items);
    }

    /**
     * A most-visited row: a page with its touch icon and visit count.
     */
    public static class NewsItem {
        public String url;
        public String title;
        public String touchIconUrl;
        public int visitCount;
        public byte[] icon;
    }
}
