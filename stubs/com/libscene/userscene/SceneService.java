// Stand-in for the user-scene reporting SDK: keeps the stats callback, handler, user switch and feature switches.
package com.libscene.userscene;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import unnamed.SceneFeature;

public final class SceneService {
    public static Class<?> statsCallback;
    public static Class<?> eventHandler;
    public static boolean userEnabled;
    public static final Map<SceneFeature, Boolean> features = new HashMap<>();

    /** Takes the stats callback class or the scene event handler class. */
    public static void a(Context context, Class<?> cls) {
        if (unnamed.SceneStats.Callback.class.isAssignableFrom(cls)) {
            statsCallback = cls;
        } else {
            eventHandler = cls;
        }
    }

    public static void a(Context context, boolean enabled) {
        userEnabled = enabled;
    }

    public static void a(Context context, SceneFeature feature, boolean enabled) {
        features.put(feature, enabled);
    }
}
