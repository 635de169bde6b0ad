/*
 * Wraps a one-shot user notice as a Callable: running it shows a long toast saying a download is
 * starting, with the text read from the held Context's string resources.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.nox.R;
import com.nox.data.NoxInfo;

import java.util.concurrent.Callable;

public final class ShowDownloadStartToast implements Callable {
    final Context context;

    final NoxInfo info;

    public ShowDownloadStartToast(Context context, NoxInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public final Object call() throws Exception {
        final NoxLogger logger = NoxCore.getInstance().logger;
        // show toast about start
        Toast.makeText(context, context.getString(R.string.nox_start_download_toast), Toast.LENGTH_LONG).show();
        // The Callable yields no value, so callers only get the toast as a side effect.
        return null;
    }
}
