/*
 * Static UI helpers: unit conversion from display metrics, a system dimension lookup, toasts,
 * showing and dismissing dialogs while dropping window errors, and image loading through Glide or
 * RemoteImageView.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import org.uma.graphics.view.RemoteImageView;

/**
 * Screen sizes, toasts, dialogs and image loading used across the UI.
 */
public final class DensityUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; returns 0 when that
        // resource is absent.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showDialog(Dialog dialog) {
        try {
            // Showing can throw when the owning activity's window is gone; that failure is
            // dropped.
            dialog.show();
        } catch (Exception e) {
        }
    }

    public static void dismissDialog(Dialog dialog) {
        // Only dismisses a dialog that is showing, so a null or already hidden dialog does
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public static void loadImage(ImageView view, String url, int placeholderRes) {
        Glide.with(view.getContext()).load(url).placeholder(view.getResources().getDrawable(placeholderRes)).into(view);
    }

    public static void loadImage(RemoteImageView view, String url, int placeholderRes) {
        view.setImageUrl(url, placeholderRes);
    }

    public static Drawable getPopupBackground(Context context) {
        return new ColorDrawable(Color.TRANSPARENT);
    }
}
