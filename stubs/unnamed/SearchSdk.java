// Stand-in for the search SDK: keeps the builder it was set up with.
package unnamed;

import android.content.Context;

public final class SearchSdk {
    public static Builder builder;
    public static Context context;

    public static final class Builder {
        public String appId;
        public int productId;
        public String version;
        public boolean enabled;
        public SearchStatsListener statsListener;
        public String packageName;

        public static Builder newBuilder() {
            return new Builder();
        }

        public void init(Context ctx) {
            context = ctx;
            builder = this;
        }
    }
}
