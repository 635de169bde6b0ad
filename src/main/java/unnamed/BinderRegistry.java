/*
 * Keeps named binders in a static map guarded by the class lock, so the provider can look them up
 * by name.
 */
package unnamed;

import android.os.IBinder;

import java.util.HashMap;

/**
 * Binders that SharedPrefProvider hands out by name through call("gs", name).
 */
public final class BinderRegistry {
    public static boolean providerCreated;
    private static final HashMap<String, IBinder> binders = new HashMap<String, IBinder>();

    /**
     * Registering again under the same name replaces the earlier binder.
     */
    public static synchronized void register(String name, IBinder binder) {
        binders.put(name, binder);
    }

    /**
     * Null for a name that was never registered.
     */
    public static synchronized IBinder getBinder(String name) {
        return binders.get(name);
    }
}
