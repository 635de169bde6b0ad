package unnamed;

import android.os.Handler;

// Stand-in for the search SDK's address data manager.
public class CheckAddressDataManager {
    public boolean debug;
    public Handler handler;
    public Object callback;
}
