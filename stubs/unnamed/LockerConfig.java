package unnamed;

import android.content.Context;

// Stand-in for the lock-screen SDK's config: the locker is on while SmartLocker's switch is on.
public final class LockerConfig extends TradeConfig {
    private LockerConfig(Context context) {
        super(context);
    }

    public static LockerConfig getInstance(Context context) {
        return new LockerConfig(context);
    }

    public boolean isLockerEnabled() {
        return SmartLocker.isEnabled(context);
    }
}
