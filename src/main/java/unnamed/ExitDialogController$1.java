package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * Exit dialog button: it dismisses the dialog, resumes and closes the browser, then logs an "exit"
 * event.
 */
final class ExitDialogController$1 implements View.OnClickListener {
    final ExitDialogController controller;
    final boolean resumeBrowser;

    ExitDialogController$1(ExitDialogController controller) {
        this.controller = controller;
        // Always true, so onResume always runs before the browser closes.
        this.resumeBrowser = true;
    }

    @Override
    public final void onClick(View view) {
        // With no listener the click does nothing, including the log.
        if (this.controller.listener != null) {
            controller.dismissDialog();
            if (resumeBrowser) {
                controller.listener.onResume();
            }
            controller.listener.activity.finish();
            Bundle bundle = new Bundle();
            bundle.putString("name_s", "exit");
            bundle.putString("from_source_s", "dialog_show");
            AnalyticsReporter.logBundleEvent(67262581, bundle);
        }
    }
}
