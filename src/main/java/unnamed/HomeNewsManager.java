/*
 * Singleton front end for home news: it owns a NewsLoader that runs on its own HandlerThread, and
 * it relays the loader's results to a NewsCallback. refresh and loadCache post work to the
 * loader's RequestHandler. The LoadListener answers on that background thread, and its answers are
 * posted again through handler as what 1, 2 or 3, so the callback runs on the thread that built
 * the instance. Callers must set request and callback first. With request null both calls do
 * nothing, and with callback null every result is dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.List;

public class HomeNewsManager implements NewsRefresher {

    private static HomeNewsManager instance;
    public Context context;
    public NewsLoader loader;
    public NewsRequestParams request;
    public NewsCallback callback;
    /**
     * Bound to the looper of the thread that first calls getInstance. what 1 carries the item list,
     * what 2 an error and what 3 onFinished (the request is under way).
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (callback != null) {
                        callback.onNewsLoaded((List) msg.obj);
                    }
                    break;
                case 2:
                    if (callback != null) {
                        callback.onError();
                    }
                    break;
                case 3:
                    if (callback != null) {
                        callback.onFinished();
                    }
                    break;
            }
        }
    };

    /**
     * The loader keeps this manager as its refresher, so a successful channel fetch calls refresh
     * and starts the first page.
     */
    private HomeNewsManager(Context context) {
        this.context = context;

        HandlerThread thread = new HandlerThread("home_news_data_thread");
        thread.start();
        loader = new NewsLoader(context, thread.getLooper());
        loader.refreshable = this;
    }

    /**
     * Only the first call builds the instance; the Context passed on any later call is ignored.
     */
    public static HomeNewsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HomeNewsManager.class) {
                if (instance == null) {
                    instance = new HomeNewsManager(context);
                }
            }
        }

        return instance;
    }

    public final void loadCache() {
        if (loader != null) {
            NewsLoader.RequestHandler requestHandler = loader.requestHandler;
            if (requestHandler != null && loadListener != null && request != null) {
                NewsLoader.LoadRequest loadRequest = new NewsLoader.LoadRequest(loadListener, request);
                // A cache load that is still queued is dropped first, so several quick calls run
                // only the latest one.
                requestHandler.removeMessages(3);
                requestHandler.sendMessage(requestHandler.obtainMessage(3, loadRequest));
            }
        }
    }

    public interface NewsCallback {
        void onNewsLoaded(List<NewsItem> newsList);

        void onError();

        void onFinished();
    }

    @Override
    public final void refresh() {
        if (loader != null) {
            loader.requestData(loadListener, request);
        }
    }

    public NewsLoader.LoadListener loadListener = new NewsLoader.LoadListener() {
        @Override
        public final void onNewsLoaded(List<NewsItem> news, int from, int fromCache) {
            if (handler != null) {
                // from and fromCache travel in arg1 and arg2, but handler's case 1 hands only the
                // list to the callback.
                handler.sendMessage(handler.obtainMessage(1, from, fromCache, news));
            }
        }

        @Override
        public final void onError(String error) {
            if (handler != null) {
                // The error text travels in obj, but NewsCallback.onError takes no argument, so
                // the text is not passed on.
                handler.sendMessage(handler.obtainMessage(2, error));
            }
        }

        @Override
        public final void onFinished() {
            if (handler != null)
                handler.sendEmptyMessage(3);
        }
    };
}
