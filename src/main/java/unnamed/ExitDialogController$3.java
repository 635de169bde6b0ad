package unnamed;

import android.view.View;

final class ExitDialogController$3 implements View.OnClickListener {
    final ExitDialogController controller;

    ExitDialogController$3(ExitDialogController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        AppSettings appSettings = AppSettings.getInstance(controller.context);
        // Flips the first option, redraws row 0, then stores the new value, so the setting matches
        // what the dialog shows.
        controller.dialog.firstOption = !controller.dialog.firstOption;
        controller.dialog.update(0);
        appSettings.setFirstOption(controller.dialog.firstOption);
    }
}
