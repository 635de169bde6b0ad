/*
 * Implements the ImageLoaderAdapter hooks with Glide. Each method starts a request bound to the
 * given context, loads the url, caches the source image on disk, and adds a transformation or a
 * placeholder depending on the kind of image. Requests are asynchronous, and into() sets the image
 * on the view when loading finishes.
 */
package com.selvivo.browser.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import unnamed.AvatarTransformation;
import unnamed.IconTransformation;
import unnamed.ImageLoaderAdapter;

/**
 * Image loading for the account SDK. A null ImageView is ignored. Every request caches the source
 * image.
 */
final class AccountImageLoader extends ImageLoaderAdapter {

    /**
     * Avatars get AvatarTransformation and no placeholder.
     */
    @Override
    public final void loadAvatar(Context context, ImageView imageview, String url) {
        if (imageview != null) {
            // DiskCacheStrategy.SOURCE keeps the downloaded original, so a later request for the
            // same url with a different transformation can reuse it without fetching again.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new AvatarTransformation(context)).into(imageview);
        }
    }

    /**
     * Shows onLoadingDrawable until the image arrives, then cross-fades to it.
     */
    @Override
    public final void load(Context context, final ImageView imageview, String url,
                        Drawable onLoadingDrawable) {
        if (imageview != null) {
            // crossFade animates from the placeholder to the loaded image once it is decoded.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .placeholder(onLoadingDrawable)
                    .into(imageview);
        }
    }

    /**
     * Icons get IconTransformation.
     */
    @Override
    public final void loadIcon(Context context, final ImageView imageview, String url) throws Exception {
        if (imageview != null) {
            // Uses the same source caching as the other loaders, so an icon and an avatar from one
            // url share the cached original.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new IconTransformation(context)).into(imageview);
        }
    }

}
