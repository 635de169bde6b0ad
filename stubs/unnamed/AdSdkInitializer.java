// Stand-in for the ad SDK's initializer: keeps the context.
package unnamed;

import android.content.Context;

public class AdSdkInitializer {
    public Context context;

    public void init(Context context) {
        this.context = context;
    }
}
