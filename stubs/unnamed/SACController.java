package unnamed;

import android.content.Context;
import android.os.Handler;

// Stand-in for the search SDK's address-check controller: its handler and address data manager.
public class SACController {
    private static SACController instance;
    public boolean debug;
    public Handler handler;
    public CheckAddressDataManager checkAddressManager;

    public static synchronized SACController getInstance(Context context) {
        if (instance == null) {
            instance = new SACController();
        }
        return instance;
    }
}
