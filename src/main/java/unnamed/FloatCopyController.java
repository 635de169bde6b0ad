/*
 * Holds what the copy float window needs: the context used to start the browser, the float view
 * and the last text shown. OpenCallback turns a tapped text into an intent aimed at the browser's
 * main activity and starts it through ActivityLauncher.
 */
package unnamed;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;

import com.selvivo.browser.main.SuperBrowserActivity;

/**
 * The copied-text float window's state: its view and the last text it showed.
 */
public class FloatCopyController {
    public final Context context;
    public FloatCopyView floatView;
    public String lastText;

    public FloatCopyController(Context context) {
        this.context = context;
    }

    /**
     * The float window's tap: hands the copied text to the browser, an address to open or words to
     * search.
     */
    public static final class OpenCallback implements FloatCopyView.Callback {
        private final FloatCopyController controller;

        public OpenCallback(FloatCopyController controller) {
            this.controller = controller;
        }

        @Override
        public void onOpen(String text) {
            String trimmed = text.trim();
            Intent intent;
            if (Patterns.WEB_URL.matcher(trimmed).matches()) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(trimmed.contains("://") ? trimmed : "http://" + trimmed));
            } else {
                intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, trimmed);
            }
            intent.setClass(controller.context, SuperBrowserActivity.class);
            ActivityLauncher.start(controller.context, intent, true);
        }
    }
}
