/*
 * Defers starting a download until this Callable runs, then builds a new DownloadStrategyImpl for
 * that call and passes it the stored Context and NoxInfo.
 */
package unnamed;

import android.content.Context;

import com.nox.data.NoxInfo;

import java.util.concurrent.Callable;

public final class StartDownloadTask implements Callable {
    final Context context;

    final NoxInfo info;

    public StartDownloadTask(Context context, NoxInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public final Object call() throws Exception {
        final NoxLogger logger = NoxCore.getInstance().logger;

        final DownloadStrategyImpl strategy = new DownloadStrategyImpl();
        strategy.startDownload(context, info);

        // There is no result value; the only effect is the download started above.
        return null;
    }
}
