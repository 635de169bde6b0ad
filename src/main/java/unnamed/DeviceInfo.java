/*
 * Returns the Android ID from secure settings as the client id, and the channel kept on the
 * application class as the channel id.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import com.selvivo.browser.app.SuperBrowserApplication;

/**
 * The ids the app reports to its services.
 */
public final class DeviceInfo {
    public static String getClientId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getChannelId(Context context) {
        return SuperBrowserApplication.channel;
    }
}
