// Stand-in for the app-list checker's result listener.
package unnamed;

import android.os.Bundle;

public interface AppListListener {
    void onResult(Bundle bundle);
}
