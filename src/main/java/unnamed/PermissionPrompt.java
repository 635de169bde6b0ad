/*
 * Asks the user whether a web page may use a device resource. The constructor builds the dialog,
 * wires accept and decline, and shows it at once. ask() then stores the page's PermissionRequest
 * and fills in the message. Both buttons act on the request that ask() stored last.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;

import com.selvivo.browser.R;

import java.util.ArrayList;

public final class PermissionPrompt {
    Context context;
    FlashInstallHelper dialog;
    PermissionRequest request;

    public PermissionPrompt(Context context, boolean darkTheme) {
        this.context = context;
        this.dialog = new FlashInstallHelper(this.context, darkTheme);
        this.dialog.setPositiveButton(R.string.common_accept, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DensityUtils.dismissDialog(dialog);
                // Accept grants every resource in the request, not a subset.
                request.grant(request.getResources());
                DensityUtils.dismissDialog(dialog);
            }
        });
        this.dialog.setNegativeButton(R.string.common_decline, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DensityUtils.dismissDialog(dialog);
                // Decline denies the whole request.
                request.deny();
                DensityUtils.dismissDialog(dialog);
            }
        });
        this.dialog.show();
    }

    /** Keeps the page's request and names its origin and what it asks for in the message. */
    void ask(PermissionRequest request) {
        this.request = request;
        ArrayList<String> asked = new ArrayList<String>();
        for (String resource : request.getResources()) {
            // Camera and microphone get readable labels; any other resource is listed by its raw
            // name. Video and audio capture give the camera label, then the microphone label,
            // joined by ", ".
            asked.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource) ? context.getString(R.string.permission_camera)
                    : PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource) ? context.getString(R.string.permission_microphone)
                    : resource);
        }
        // The origin and the joined list fill the two placeholders of the prompt string.
        this.dialog.setMessage(context.getString(R.string.permission_prompt_msg, request.getOrigin(), TextUtils.join(", ", asked)));
    }
}
