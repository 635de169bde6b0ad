package unnamed;

import android.content.ClipboardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the system clipboard and tells its listeners each copied text. CoreService attaches it.
 */
public class ClipboardWatcher {
    public interface OnClipChangedListener {
        void onClipChanged(String text);
    }

    public ClipboardManager clipboardManager;
    public ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;
    public final List<OnClipChangedListener> listeners = new ArrayList<>();
}
