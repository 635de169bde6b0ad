// Stand-in for the account SDK's image loader hook, which the app fills in.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageLoaderAdapter {
    public abstract void loadAvatar(Context context, ImageView imageview, String url);

    public abstract void load(Context context, ImageView imageview, String url, Drawable onLoadingDrawable);

    public abstract void loadIcon(Context context, ImageView imageview, String url) throws Exception;
}
