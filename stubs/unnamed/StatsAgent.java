package unnamed;

// Stand-in for the statistics SDK's agent: actions go to EventLogger's record; flushes are counted.
public final class StatsAgent {
    private static final StatsAgent instance = new StatsAgent();
    public int flushCount;

    public static StatsAgent getInstance() {
        return instance;
    }

    public void flush() {
        flushCount++;
    }

    public void logAction(String action) {
        EventLogger.add("agent", 0, 1, null, action);
    }
}
