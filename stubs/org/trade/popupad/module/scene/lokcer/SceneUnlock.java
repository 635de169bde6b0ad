package org.trade.popupad.module.scene.lokcer;

import android.content.Context;

import unnamed.MultiPrefs;

// Stand-in for the popup SDK's unlock scene switch: keeps it in the shared trade preferences.
public final class SceneUnlock {
    public static void setUnlockSceneEnable(Context context, boolean enabled) {
        MultiPrefs.putBoolean(context, "trade_switches", "unlock_scene", enabled);
    }

    public static boolean isUnlockSceneEnable(Context context) {
        return MultiPrefs.getBoolean(context, "trade_switches", "unlock_scene", false);
    }
}
