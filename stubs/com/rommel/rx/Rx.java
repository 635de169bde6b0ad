// Stand-in for the Rx helper library set up in attachBaseContext: keeps the context.
package com.rommel.rx;

import android.content.Context;

public final class Rx {
    public static Context context;

    public static void b(Context ctx) {
        context = ctx;
    }
}
