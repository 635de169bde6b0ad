// Stand-in for the Neptune remote-config SDK's entry point: keeps the config, tables and listener it is given.
package org.neptune.extention;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.NeptuneConfig;
import unnamed.RemoteConfigListener;

public final class PlanetNeptune {
    public static Context context;
    public static NeptuneConfig config;
    public static RemoteConfigListener listener;
    public static final List<String> tables = new ArrayList<>();
    public static int foregroundCount;

    /** Keeps the context; answers the version code last seen by the server, 0 when none is known. */
    public static long a(Context ctx) {
        context = ctx;
        return 0L;
    }

    public static void a(List<String> names) {
        tables.addAll(names);
    }

    public static void a(RemoteConfigListener l) {
        listener = l;
    }

    public static void a(Context ctx, NeptuneConfig c) {
        context = ctx;
        config = c;
    }

    public static void onForeground() {
        foregroundCount++;
    }
}
