// Stand-in for the usage reporting SDK's config and builder.
package unnamed;

public final class UsageReporterConfig {
    public final UsageStatsListener listener;

    public UsageReporterConfig(Builder builder, byte flags) {
        this.listener = builder.listener;
    }

    public static final class Builder {
        public UsageStatsListener listener;
    }
}
