// Stand-in for the credit SDK's invite flow: keeps the callback, reports the start, shares the text.
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class InviteHelper {
    public static InviteCallback callback;

    public static void start(Context context, InviteCallback cb) {
        callback = cb;
        cb.onStarted();
    }

    public static void invite(Context context, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, content);
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void shareInvite(Context context, String title, String content) {
        invite(context, title, content);
    }
}
