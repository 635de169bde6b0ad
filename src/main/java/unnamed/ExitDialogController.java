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

    public final void dismissDialog() {
        if (dialog != null) {
            DensityUtils.dismiss(dialog);
        }
    }
}
