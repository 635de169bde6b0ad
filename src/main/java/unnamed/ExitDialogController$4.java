package unnamed;

import android.view.View;

final class ExitDialogController$4 implements View.OnClickListener {
    final ExitDialogController controller;

    ExitDialogController$4(ExitDialogController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        AppSettings appSettings = AppSettings.getInstance(controller.context);
        ExitDialog exitDialog = controller.dialog;
        exitDialog.secondOption = !exitDialog.secondOption;
        controller.dialog.update(1);
        // Unlike the first option, the stored value is the inverse of the dialog's secondOption
        // flag.
        appSettings.setSecondOption(!controller.dialog.secondOption);
    }
}
