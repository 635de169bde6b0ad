// Stand-in for the stats SDK's config: values come from the cloud config.
package unnamed;

public final class StatConfig {
    private static final StatConfig INSTANCE = new StatConfig();

    public static StatConfig getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int def) {
        return (int) CloudConfig.get(key, def);
    }
}
