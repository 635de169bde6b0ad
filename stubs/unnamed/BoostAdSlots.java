package unnamed;

// Stand-in for the clean SDK's ad slots: keeps the ad parts it is handed.
public final class BoostAdSlots {
    public static AdHandler adHandler;
    public static AdLoader adLoader;
}
