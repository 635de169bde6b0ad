// Stand-in for the business stats SDK: keeps its listener.
package unnamed;

public final class BusinessStats {
    public static BusinessStatsListener listener;

    public static void setListener(BusinessStatsListener l) {
        listener = l;
    }
}
