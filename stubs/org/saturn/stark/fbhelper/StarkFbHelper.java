// Stand-in for the ad SDK's Facebook-app helper: keeps the context and watched packages; its receiver does nothing.
package org.saturn.stark.fbhelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class StarkFbHelper {
    private static StarkFbHelper instance;
    public Context a;
    public List<String> b;
    public BroadcastReceiver c;

    public static synchronized StarkFbHelper a(Context context) {
        if (instance == null) {
            instance = new StarkFbHelper();
            instance.a = context.getApplicationContext();
        }
        return instance;
    }

    /** Checks the watched packages; nothing to do here. */
    public void a() {
    }

    public static class FbHelperPackageReceiver extends BroadcastReceiver {
        final StarkFbHelper helper;

        public FbHelperPackageReceiver(StarkFbHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
