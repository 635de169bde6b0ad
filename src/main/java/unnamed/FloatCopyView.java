/*
 * Shows the text in an overlay window and removes it after five seconds or on a tap. show attaches
 * the view to the window manager only when it is not attached yet, so repeated calls just update
 * the text and restart the timer; hide detaches it. A tap hides the window first and then passes
 * the last shown text to the callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * A small window over other apps that shows a copied text for a few seconds; a tap hands the text
 * to its callback.
 */
public class FloatCopyView extends FrameLayout implements View.OnClickListener {
    public interface Callback {
        void onOpen(String text);
    }

    /**
     * How long the window stays up after each show, in milliseconds.
     */
    private static final long SHOW_MILLIS = 5000L;
    public Callback callback;
    private final TextView textView;
    private final WindowManager windowManager;
    private String text;
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public FloatCopyView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        textView = new TextView(context);
        textView.setBackgroundColor(0xEE303030);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(24, 16, 24, 16);
        textView.setMaxLines(2);
        addView(textView);
        setOnClickListener(this);
    }

    /** Shows the text; again is true when the last text is shown once more on request. */
    public void show(String text, boolean again) {
        this.text = text;
        textView.setText(getContext().getString(R.string.copy_float_open) + "\n" + text);
        if (getParent() == null) {
            // API 26 and up require TYPE_APPLICATION_OVERLAY for windows over other apps, while
            // older versions use TYPE_PHONE. The window is not focusable, so key input stays with
            // the app underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            windowManager.addView(this, params);
        }
        // Removing the old task first restarts the countdown. A show three seconds after another
        // hides five seconds after the latest one, at eight seconds in total.
        removeCallbacks(hideTask);
        postDelayed(hideTask, SHOW_MILLIS);
    }

    public void hide() {
        removeCallbacks(hideTask);
        // getParent is null once the view is detached, so a second hide does nothing.
        if (getParent() != null) {
            windowManager.removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        hide();
        if (callback != null && text != null) {
            callback.onOpen(text);
        }
    }
}
