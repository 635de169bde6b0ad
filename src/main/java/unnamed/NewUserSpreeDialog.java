/*
 * Shows a new-user gift dialog once, through a process-wide singleton. getInstance keeps the first
 * Activity it is given, and newUserFlag is read from AppSettings only then. checkNewUser posts
 * message 1 to a Handler on the thread that created the instance. If the activity is not
 * finishing, that message stores -1 in a preference and calls SpreeUtils.showDialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

public final class NewUserSpreeDialog {
    static NewUserSpreeDialog instance = null;
    Activity activity;
    Dialog dialog = null;
    boolean newUserFlag = false;
    SpreeHelper spreeHelper;
    boolean checked;
    /**
     * Handler() with no looper argument binds to the looper of the thread that builds the
     * instance.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // A finishing or null activity skips the message without changing the
                    // preference.
                    if (activity != null && !activity.isFinishing()) {
                        PrefsUtils.putInt(activity, "sp_show_new_user_spree_dialog_home_times", -1);
                        SpreeUtils.showDialog(activity);
                        break;
                    }
                    break;
            }
        }
    };

    private NewUserSpreeDialog(Activity activity) {
        this.activity = activity;
        this.newUserFlag = AppSettings.getInstance(this.activity).newUser;
    }

    public static synchronized NewUserSpreeDialog getInstance(Activity activity) {
        if (instance == null) {
            // Later calls get the first instance, with the activity it was made with; the argument
            // is then ignored.
            instance = new NewUserSpreeDialog(activity);
        }

        return instance;
    }

    /**
     * Sends message 1 once per process, for a new user only.
     */
    public final void checkNewUser() {
        if (!checked && newUserFlag) {
            checked = true;
            handler.sendEmptyMessage(1);
        }
    }

    final boolean isShowing() {
        // False whenever dialog is null.
        return this.dialog != null && this.dialog.isShowing();
    }
}
