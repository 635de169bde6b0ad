package unnamed;

import android.view.View;

/**
 * Dismiss-only button, with no setting change and no listener call.
 */
final class ExitDialogController$2 implements View.OnClickListener {
    final ExitDialogController controller;

    ExitDialogController$2(ExitDialogController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.dismissDialog();
    }
}
