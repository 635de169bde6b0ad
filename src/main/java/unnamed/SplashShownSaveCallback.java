/*
 * On image ready, marks the splash as shown and stores its file name under the splash-window
 * preference key.
 */
package unnamed;

import android.content.Context;

public final class SplashShownSaveCallback implements SplashImageTarget.ReadyListener {
    final String fileName;
    final Context context;
    public SplashShownSaveCallback(Context context, String fileName){
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void onReady() {
        SplashWindowHelper.splashShown = true;
        SplashPrefs.putString("splash_window_file_name", this.context, fileName, true);
    }
}
