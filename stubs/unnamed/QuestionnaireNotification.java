package unnamed;

import android.app.NotificationManager;
import android.content.Context;

// Stand-in for the questionnaire SDK's notification: posts it under the id it is given.
public final class QuestionnaireNotification {
    public static class Params {
        public String pid;
        public String campaignName;
        public int notificationId;
    }

    public static void show(Context context, Params params, int iconRes) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationSupport.Builder builder = new NotificationSupport.Builder(context);
        builder.setSmallIcon(iconRes);
        builder.setContentTitle("Questionnaire").setContentText(params.campaignName).setAutoCancel();
        manager.notify(params.notificationId, builder.build());
    }
}
