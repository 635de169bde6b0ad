package unnamed;

import android.os.Bundle;

// Stand-in for the trade SDKs' statistics: keeps the reporter the app registers; adds no extras of its own.
public final class TradeStatistics {
    public static Reporter reporter;

    public interface Reporter {
        void onFlush();

        void onAction(String value);

        void onEvent(int type, Bundle bundle);

        void onImmediateEvent(int type, Bundle bundle);

        void onGeneralEvent(String key, String name, String type);
    }

    public static void appendExtras(Bundle bundle) {
    }
}
