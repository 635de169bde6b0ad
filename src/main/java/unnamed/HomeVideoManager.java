/*
 * Single shared front end for loading home video lists on a background thread. The constructor
 * starts a HandlerThread and builds a VideoDataLoader on its looper. Callers set params and
 * listener, then call loadFromCache or loadFromNetwork, which post a LoadRequest to the loader.
 * Results arrive on the loader thread through loaderListener, are reposted to handler and reach
 * listener on the thread that created the manager. As the loader's RefreshCallback, the manager
 * also starts a network load after a successful channel refresh.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.List;

public class HomeVideoManager implements VideoDataLoader.RefreshCallback {
    public Context context;
    public VideoDataLoader loader;
    public VideoListListener listener;
    public RequestParams params;

    /**
     * The thread must be started before getLooper, which blocks until its looper exists; all
     * loader work then runs on that thread.
     */
    private HomeVideoManager(Context context) {
        this.context = context;
        HandlerThread loadThread = new HandlerThread("home_video_data_thread");
        loadThread.start();
        loader = new VideoDataLoader(this.context, loadThread.getLooper());
        loader.callback = this;
    }

    public static HomeVideoManager instance;

    public interface VideoListListener {
        void onVideoListLoaded(List<VideoBean> videos);
    }

    /**
     * Only the context passed on the first call is kept; later calls get the same instance
     * whatever context they pass.
     */
    public static HomeVideoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HomeVideoManager.class) {
                if (instance == null) {
                    instance = new HomeVideoManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Built by a field initializer, so it is created during the constructor and binds to the
     * looper of the thread that first calls getInstance.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case VideoDataLoader.MSG_TYPE_NEWS:
                    if (listener != null) {
                        listener.onVideoListLoaded((List<VideoBean>) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public VideoDataLoader.ResultListener loaderListener = new VideoDataLoader.ResultListener() {
        @Override
        public void onVideosLoaded(List<VideoBean> videos, int time, int hasmore) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(VideoDataLoader.MSG_TYPE_NEWS, time, hasmore, videos));
            }
        }
    };

    /**
     * Nothing is queued until params is set. removeMessages drops a cache load that is still
     * waiting, so at most one is pending.
     */
    public void loadFromCache() {
        if (loader != null) {
            if (loader.handler != null && loaderListener != null && params != null) {
                VideoDataLoader.LoadRequest request = new VideoDataLoader.LoadRequest(loaderListener, params);
                loader.handler.removeMessages(VideoDataLoader.MSG_TYPE_LOAD_CACHE);
                loader.handler.sendMessage(loader.handler.obtainMessage(VideoDataLoader.MSG_TYPE_LOAD_CACHE, request));
            }
        }
    }

    public void loadFromNetwork() {
        if (loader != null) {
            // 正在加载时不重复请求
            if (loader.state != VideoDataLoader.STATE_WORKING && loader.handler != null && params != null
                    && loaderListener != null) {
                VideoDataLoader.LoadRequest request = new VideoDataLoader.LoadRequest(loaderListener, params);
                loader.handler.removeMessages(VideoDataLoader.MSG_TYPE_NEWS);
                loader.handler.sendMessage(loader.handler.obtainMessage(VideoDataLoader.MSG_TYPE_NEWS, request));
            }
        }
    }

    @Override
    public void onRefreshNeeded() {
        loadFromNetwork();
    }
}
