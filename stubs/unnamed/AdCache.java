package unnamed;

// Stand-in for the ad SDK's AdCache: the notification ad slots hold it; it has no ad.
public class AdCache {
}
