package unnamed;

// Stand-in for the ad SDK's AdLoader: the notification ad slots hold it; it has no ad.
public class AdLoader {
}
