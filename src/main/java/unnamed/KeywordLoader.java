/*
 * Declares only a callback type that receives a loaded list of keyword strings.
 */
package unnamed;

import java.util.List;

public final class KeywordLoader {

    public interface Callback {
        void onKeywordsLoaded(List<String> keywords);
    }
}
