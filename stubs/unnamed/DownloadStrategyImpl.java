// Stand-in for the nox SDK's download strategy: keeps the infos it is asked to download and shows
// the start toast on the main thread.
package unnamed;

import android.content.Context;

import com.nox.data.NoxInfo;

import java.util.ArrayList;
import java.util.List;

import bolts.Task;

public final class DownloadStrategyImpl {
    public static final List<NoxInfo> started = new ArrayList<>();

    public final void startDownload(Context context, NoxInfo info) {
        synchronized (started) {
            started.add(info);
        }
        Task.call(new ShowDownloadStartToast(context, info), Task.UI_THREAD_EXECUTOR);
    }
}
