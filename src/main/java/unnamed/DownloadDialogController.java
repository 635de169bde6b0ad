/*
 * A static holder that init sets; any read before init sees null for both the application and the
 * policy.
 */
package unnamed;

import android.app.Application;

/**
 * Holds the application and the policy that spaces out download dialogs.
 */
public final class DownloadDialogController {
    public static Application application;
    public static DownloadDialogPolicy policy;

    public static void init(Application app, DownloadDialogPolicy dialogPolicy) {
        application = app;
        policy = dialogPolicy;
    }
}
