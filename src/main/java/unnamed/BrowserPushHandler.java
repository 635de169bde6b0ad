/*
 * Parses a push payload as JSON and posts a notification that opens its url in the main activity.
 * A message with no url, or any parse or notify failure, posts nothing.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selvivo.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;

import org.json.JSONObject;

/**
 * The browser's push command (120): a message {"title", "content", "url"} becomes a notification
 * that opens the url in the browser.
 */
public final class BrowserPushHandler extends PushMessageHandler {
    public static final int NOTIFICATION_ID = 10120;

    @Override
    public void onMessage(Context context, String message) {
        try {
            JSONObject json = new JSONObject(message);
            String url = json.optString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // An explicit intent with the url as its data; NEW_TASK is needed because the activity
            // is started from outside an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), context, SuperBrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NotificationSupport.Builder builder = new NotificationSupport.Builder(context);
            builder.setSmallIcon(R.drawable.logo_notify);
            // A missing title falls back to the app name, and missing content falls back to the
            // url itself.
            builder.setContentTitle(json.optString("title", context.getString(R.string.app_name)))
                    .setContentText(json.optString("content", url)).setAutoCancel();
            // The fixed request code and notification id mean each push replaces the notification
            // already shown.
            builder.contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
        } catch (Exception ignored) {
        }
    }
}
