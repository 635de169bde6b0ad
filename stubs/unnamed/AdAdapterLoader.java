// Stand-in for the ad SDK's adapter loader: every adapter it loads has no ad.
package unnamed;

import android.content.Context;

public class AdAdapterLoader {
    public final String name;
    public Context context;

    AdAdapterLoader(String name) {
        this.name = name;
    }

    public static AdAdapterLoader load(String name) {
        return new AdAdapterLoader(name);
    }

    public void init(Context context) {
        this.context = context;
    }
}
