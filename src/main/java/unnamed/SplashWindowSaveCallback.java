/*
 * Stores the splash image file name when the image is ready, without setting SplashWindowHelper's
 * shown flag.
 */
package unnamed;

import android.content.Context;

public final class SplashWindowSaveCallback implements SplashImageTarget.ReadyListener {
    final String fileName;
    final Context context;
    public SplashWindowSaveCallback(Context context, String fileName){
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void onReady() {
        SplashPrefs.putString("splash_window_file_name", this.context, fileName, true);

    }
}
