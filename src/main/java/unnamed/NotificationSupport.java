/*
 * Wraps NotificationCompat.Builder with chained setters. build registers the channel on API 26 and
 * later, then applies the large icon and tap intent and returns the notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Builds notifications on the support library's builder, in the app's notification channel.
 */
public final class NotificationSupport {
    /**
     * Used both by the compat builder and by the channel registered in build, so the two always
     * match.
     */
    public static final String CHANNEL_ID = "browser_notify";

    public static final class Builder {
        private final Context context;
        private final NotificationCompat.Builder builder;
        /**
         * These are public fields rather than setters. They are read only in build, so they can be
         * assigned any time before it.
         */
        public Bitmap largeIcon;
        public PendingIntent contentIntent;

        public Builder(Context context) {
            this.context = context;
            this.builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public Builder setAutoCancel() {
            builder.setAutoCancel(true);
            return this;
        }

        public Notification build() {
            // Notification channels exist only from API 26; on older systems the compat builder
            // ignores the channel id.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Runs on every build, with the app name as the channel name and the default
                // importance.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(com.selvivo.browser.R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            return builder.setLargeIcon(largeIcon).setContentIntent(contentIntent).build();
        }
    }
}
