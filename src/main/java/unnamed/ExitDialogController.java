package unnamed;

import android.content.Context;

/**
 * Holds the exit dialog and the listener its buttons call. dismissDialog does nothing before a
 * dialog exists.
 */
public final class ExitDialogController {
    ExitDialog dialog;
    Context context;
    long lastShownTime;
    BrowserController listener;

    public ExitDialogController(Context context, BrowserController listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows the dialog with the stored options; its buttons are ExitDialogController$1 to $4. */
    public final void showDialog() {
        if (dialog == null) {
            dialog = new ExitDialog(context);
            dialog.setListeners(new ExitDialogController$1(this), new ExitDialogController$2(this),
                    new ExitDialogController$3(this), new ExitDialogController$4(this));
        }
        AppSettings appSettings = AppSettings.getInstance(context);
        dialog.firstOption = appSettings.clearCacheOnExit;
        dialog.secondOption = !appSettings.confirmOnExit;
        dialog.update(0);
        dialog.update(1);
        lastShownTime = System.currentTimeMillis();
        DensityUtils.showDialog(dialog);
    }

    public final void dismissDialog() {
        if (dialog != null) {
            DensityUtils.dismiss(dialog);
        }
    }
}
