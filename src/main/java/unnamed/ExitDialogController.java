/*
 * Shows the exit confirmation dialog for the browser and keeps its two checkboxes in step with
 * AppSettings. showDialog builds the dialog once, loads both options from the settings each time
 * it opens, and shows it. The four click listeners share the controller and change the dialog:
 * exit closes the activity and logs an event, cancel dismisses the dialog, and each option
 * listener flips its value, redraws it and stores it. BrowserController.handleKeyDown calls
 * showDialog when back is pressed at home with one tab and confirmOnExit is on.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public final class ExitDialogController {
    ExitDialog dialog;
    Context context;
    long lastShownTime;
    BrowserController listener;

    public ExitDialogController(Context context, BrowserController listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows the dialog with the stored options; its buttons are the listeners below. */
    public final void showDialog() {
        // The dialog and its listeners are made on the first call only and reused after that.
        if (dialog == null) {
            dialog = new ExitDialog(context);
            dialog.setListeners(new ExitButtonListener(this), new CancelButtonListener(this),
                    new FirstOptionListener(this), new SecondOptionListener(this));
        }
        AppSettings appSettings = AppSettings.getInstance(context);
        // Both options are read from the settings on every show, so changes made elsewhere appear
        // the next time the dialog opens.
        dialog.firstOption = appSettings.clearCacheOnExit;
        // The second option is the inverse of confirmOnExit: it is checked when confirmation is
        // off.
        dialog.secondOption = !appSettings.confirmOnExit;
        // Row 0 is the first option and row 1 the second; the option listeners redraw the same
        // indexes.
        dialog.update(0);
        dialog.update(1);
        lastShownTime = System.currentTimeMillis();
        DensityUtils.showDialog(dialog);
    }

    public final void dismissDialog() {
        if (dialog != null) {
            DensityUtils.dismissDialog(dialog);
        }
    }

    /**
     * Exit dialog button: it dismisses the dialog, resumes and closes the browser, then logs an "exit"
     * event.
     */
    private static final class ExitButtonListener implements View.OnClickListener {
        final ExitDialogController controller;
        final boolean resumeBrowser;

        ExitButtonListener(ExitDialogController controller) {
            this.controller = controller;
            // Always true, so onResume always runs before the browser closes.
            this.resumeBrowser = true;
        }

        @Override
        public final void onClick(View view) {
            // Without a listener the click does nothing, and the dialog stays open.
            if (this.controller.listener != null) {
                controller.dismissDialog();
                if (resumeBrowser) {
                    controller.listener.onResume();
                }
                // The activity is asked to finish before the event is logged, so the log call
                // still runs while it is finishing.
                controller.listener.activity.finish();
                Bundle bundle = new Bundle();
                bundle.putString("name_s", "exit");
                bundle.putString("from_source_s", "dialog_show");
                AnalyticsReporter.logBundleEvent(67262581, bundle);
            }
        }
    }

    private static final class CancelButtonListener implements View.OnClickListener {
        final ExitDialogController controller;

        CancelButtonListener(ExitDialogController controller) {
            this.controller = controller;
        }

        @Override
        public final void onClick(View view) {
            controller.dismissDialog();
        }
    }

    private static final class FirstOptionListener implements View.OnClickListener {
        final ExitDialogController controller;

        FirstOptionListener(ExitDialogController controller) {
            this.controller = controller;
        }

        @Override
        public final void onClick(View view) {
            AppSettings appSettings = AppSettings.getInstance(controller.context);
            // The value is flipped and redrawn before it is stored, so the dialog and the setting
            // hold the same value.
            controller.dialog.firstOption = !controller.dialog.firstOption;
            controller.dialog.update(0);
            appSettings.setFirstOption(controller.dialog.firstOption);
        }
    }

    private static final class SecondOptionListener implements View.OnClickListener {
        final ExitDialogController controller;

        SecondOptionListener(ExitDialogController controller) {
            this.controller = controller;
        }

        @Override
        public final void onClick(View view) {
            AppSettings appSettings = AppSettings.getInstance(controller.context);
            controller.dialog.secondOption = !controller.dialog.secondOption;
            controller.dialog.update(1);
            // The dialog holds the inverse of the stored value, so it is inverted again before
            // setSecondOption is called.
            appSettings.setSecondOption(!controller.dialog.secondOption);
        }
    }
}
