// Stand-in for the clean/locker SDK's shared config: holds the stats callback, clean config and locker callback.
package unnamed;

public final class CleanReceiverConfig {
    private static final CleanReceiverConfig INSTANCE = new CleanReceiverConfig();
    public CleanStatsCallback statsCallback;
    public Object cleanConfig;
    public Object lockerCallback;

    public static CleanReceiverConfig getInstance() {
        return INSTANCE;
    }
}
