package unnamed;

import android.os.Bundle;

// Stand-in for the statistics SDK's hub: keeps the extras provider the app registers and fills a bundle with it.
public final class StatisticsHub {
    public static ExtraProvider extraProvider;

    public abstract static class ExtraProvider {
        public abstract void fillExtras(Bundle bundle);
    }

    public static Bundle collectExtras() {
        Bundle bundle = new Bundle();
        if (extraProvider != null) {
            extraProvider.fillExtras(bundle);
        }
        return bundle;
    }
}
