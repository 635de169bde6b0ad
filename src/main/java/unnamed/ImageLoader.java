package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads an image into a view: each call is handed on to a Glide request, made (as Glide.with does
 * for an application context) by a request manager that lives as long as the application.
 */
public final class ImageLoader {
    private final RequestManager manager;
    private DrawableRequestBuilder<String> request;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(new RequestManager(context.getApplicationContext(), new Lifecycle() {
            @Override
            public void addListener(LifecycleListener listener) {
                listener.onStart();
            }
        }, new RequestManagerTreeNode() {
            @Override
            public Set<RequestManager> getDescendants() {
                return Collections.emptySet();
            }
        }));
    }

    public ImageLoader load(String url) {
        request = manager.load(url);
        return this;
    }

    public ImageLoader cacheStrategy(DiskCacheStrategy strategy) {
        request = request.diskCacheStrategy(strategy);
        return this;
    }

    public ImageLoader transform(BitmapTransformation transformation) {
        request = request.transform(transformation);
        return this;
    }

    public ImageLoader crossFade() {
        request = request.crossFade();
        return this;
    }

    public ImageLoader placeholder(Drawable drawable) {
        request = request.placeholder(drawable);
        return this;
    }

    public ImageLoader placeholder(int resourceId) {
        request = request.placeholder(resourceId);
        return this;
    }

    public ImageLoader listener(RequestListener<String, GlideDrawable> listener) {
        request = request.listener(listener);
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }

    @SuppressWarnings("unchecked")
    public void into(Target target) {
        request.into(target);
    }
}
