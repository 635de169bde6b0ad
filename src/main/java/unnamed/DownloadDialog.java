/*
 * Builds a plain dialog in code, with the file name above a tappable Download text and no cancel
 * button of its own. Tapping the text closes the dialog through DensityUtils and then runs the
 * task the caller passed in.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * Asks whether to download a file a page offers; Download runs the given task.
 */
public final class DownloadDialog extends Dialog {
    public DownloadDialog(Context context, String fileName, final Runnable onDownload) {
        super(context);
        setTitle(R.string.download_dialog_title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 16, 32, 16);
        TextView name = new TextView(context);
        name.setText(fileName);
        TextView ok = new TextView(context);
        ok.setText(R.string.download_dialog_ok);
        ok.setPadding(0, 32, 0, 16);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the task runs, so it is already closed if the
                // task throws or opens another screen.
                DensityUtils.dismissDialog(DownloadDialog.this);
                onDownload.run();
            }
        });
        layout.addView(name);
        layout.addView(ok);
        setContentView(layout);
    }
}
