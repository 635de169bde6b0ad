// Stand-in for the ad SDK's view binder: keeps the root view and the ids of a native ad's views.
package unnamed;

import android.view.View;

public class AdViewBinder {
    public final View mainView;
    public final int titleViewId;
    public final int summaryViewId;
    public final int callToActionViewId;
    public final int adChoiceViewId;
    public final int mediaViewId;

    AdViewBinder(Builder builder) {
        mainView = builder.mainView;
        titleViewId = builder.titleViewId;
        summaryViewId = builder.summaryViewId;
        callToActionViewId = builder.callToActionViewId;
        adChoiceViewId = builder.adChoiceViewId;
        mediaViewId = builder.mediaViewId;
    }

    public static class Builder {
        final View mainView;
        public int titleViewId;
        public int summaryViewId;
        public int callToActionViewId;
        public int adChoiceViewId;
        public int mediaViewId;

        public Builder(View mainView) {
            this.mainView = mainView;
        }

        public AdViewBinder build() {
            return new AdViewBinder(this);
        }
    }
}
