package unnamed;

// Stand-in for the ad SDK's native ad: holds the content a test gives it and the views it is registered on.
public class NativeAd {
    public final Content content = new Content();
    public AdViewBinder binder;
    public boolean expired;
    public boolean shown;

    public Content getContent() {
        return content;
    }

    public void registerView(AdViewBinder binder) {
        this.binder = binder;
        shown = true;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isShown() {
        return shown;
    }

    public static class Content {
        public String title;
        public String summary;
        public String callToAction;
        public Media media;
    }

    public static class Media {
        public String url;
    }
}
