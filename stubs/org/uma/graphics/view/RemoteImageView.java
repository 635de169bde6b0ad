// Stand-in for the UI library's remote image view: an ImageView that loads a URL through Glide and tells its callback whether it loaded.
package org.uma.graphics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import unnamed.RemoteImageCallback;

public class RemoteImageView extends ImageView {
    private RemoteImageCallback callback;

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRemoteImageViewCallback(RemoteImageCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows placeholderRes (a drawable or a colour) until the image at url arrives.
     */
    public void setImageUrl(String url, int placeholderRes) {
        Glide.with(getContext().getApplicationContext()).load(url).placeholder(placeholderRes)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        if (callback != null) {
                            callback.onLoaded(false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onLoaded(true);
                        }
                        return false;
                    }
                }).into(this);
    }
}
