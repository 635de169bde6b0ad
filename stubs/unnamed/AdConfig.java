// Stand-in for the ad SDK's config and its builder.
package unnamed;

import java.util.ArrayList;

public class AdConfig {
    public final Builder builder;

    public AdConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        public AdSdkInitializer initializer;
        public final ArrayList<AdSource> sources = new ArrayList<>();
    }
}
