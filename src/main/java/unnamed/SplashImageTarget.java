package unnamed;

import android.graphics.drawable.Drawable;

public final class SplashImageTarget implements ImageTarget {
    private ReadyListener listener;

    public SplashImageTarget(ReadyListener listener){
        this.listener = listener;
    }

    public interface ReadyListener {
        void onReady();
    }

    @Override
    public void setRequest(ImageRequest request) {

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
    public void getSize(SizeCallback cb) {
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onResourceReady(Object resource, ImageTransition transition) {
        if(listener != null) {
            listener.onReady();
        }
    }
    @Override
    public ImageRequest getRequest() {
        return null;
    }
}
