package unnamed;

// Stand-in for the ad SDK's loaded ad data: the title and link a test gives it.
public class AdData {
    public String title;
    public String url;
}
