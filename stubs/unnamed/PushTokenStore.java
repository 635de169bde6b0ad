package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the push SDK's token store: keeps the tokens it is given per app id.
public final class PushTokenStore {
    private static final Map<String, String> tokens = new HashMap<>();

    public static synchronized String getToken(Context context, String appId) {
        return tokens.get(appId);
    }

    public static synchronized void putToken(Context context, String appId, String token) {
        tokens.put(appId, token);
    }
}
