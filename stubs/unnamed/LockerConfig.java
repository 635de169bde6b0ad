package unnamed;

import android.content.Context;

// Stand-in for the lock-screen SDK's config: the locker is on while SmartLocker's switch is on.
public final class LockerConfig extends TradeConfig {
    private static LockerConfig instance;

    private LockerConfig(Context context) {
        super(context);
    }

    public static synchronized LockerConfig getInstance(Context context) {
        return instance = new LockerConfig(context);
    }

    public boolean isLockerEnabled() {
        return SmartLocker.isEnabled(context);
    }
}
