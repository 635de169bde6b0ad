// Stand-in for the credit SDK's config: priorities, page entries and page tag.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CreditConfig {
    public final Map<Integer, Integer> priorities = new HashMap<>();
    public Map<String, EventLogger.Entry> pageEntries;
    public AccountHelper.PageTag pageTag;

    public static final class Holder {
        public static final CreditConfig INSTANCE = new CreditConfig();
    }
}
