package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.PermissionRequest;

import com.selvivo.browser.R;

/**
 * Builds and immediately shows an accept/decline dialog for a WebView PermissionRequest.
 */
public final class PermissionPrompt {
    Context context;
    FlashInstallHelper dialog;
    PermissionRequest request;

    /**
     * request must be assigned before either button is tapped, since both handlers use it.
     */
    public PermissionPrompt(Context context, boolean darkTheme) {
        this.context = context;
        this.dialog = new FlashInstallHelper(this.context, darkTheme);
        this.dialog.setPositiveButton(R.string.common_accept, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DensityUtils.dismiss(dialog);
                // Accept grants every resource the page asked for. The dialog is dismissed both
                // before and after the answer.
                request.grant(request.getResources());
                DensityUtils.dismiss(dialog);
            }
        });
        this.dialog.setNegativeButton(R.string.common_decline, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DensityUtils.dismiss(dialog);
                request.deny();
                DensityUtils.dismiss(dialog);
            }
        });
        this.dialog.show();
    }
}
