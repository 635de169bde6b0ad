package unnamed;

// Stand-in name for the search SDK's homepage data manager: the same class as HomepageDataManager.
public abstract class NetworkDataManager extends HomepageDataManager {
}
