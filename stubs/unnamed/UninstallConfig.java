package unnamed;

import android.content.Context;

// Stand-in for the uninstall/junk SDK's config; defaults holds the local values.
public class UninstallConfig extends TradeConfig {
    public static final UninstallConfig defaults = new UninstallConfig(null);

    UninstallConfig(Context context) {
        super(context);
    }

    public static UninstallConfig getInstance(Context context) {
        return new UninstallConfig(context);
    }
}
