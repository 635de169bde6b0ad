package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the statistics SDK's identity: user id from the device, serial id, campaign name kept as given.
public final class AppIdentity {
    public static String campaignName;

    public static String getUserId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSerialId(Context context) {
        return "sn-" + getUserId(context);
    }

    public static String getCampaignName(Context context) {
        return campaignName;
    }

    public static List<String> getExtraList(Context context) {
        return new ArrayList<>();
    }
}
