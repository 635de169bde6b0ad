package unnamed;

// Stand-in for the ad SDK's AdHandler: the notification ad slots hold it; it has no ad.
public class AdHandler {
}
