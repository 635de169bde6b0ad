/*
 * A minimal Glide Target that ignores lifecycle and load events and only tells its ReadyListener
 * when an image resource is ready, so callers can record state once a load succeeds.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public final class SplashImageTarget implements Target {
    private ReadyListener listener;

    public SplashImageTarget(ReadyListener listener){
        this.listener = listener;
    }

    public interface ReadyListener {
        void onReady();
    }

    @Override
    public void setRequest(Request request) {

    }

    @Override
    public void onLoadStarted(Drawable placeholder) {

    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }


    @Override
    public void getSize(SizeReadyCallback cb) {
        // Integer.MIN_VALUE on both sides is Glide's SIZE_ORIGINAL, so the image loads at its own
        // size.
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation transition) {
        // Fires once per ready resource; a null listener makes this a no-op.
        if(listener != null) {
            listener.onReady();
        }
    }
    @Override
    public Request getRequest() {
        return null;
    }
}
