package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The system clipboard listener of a ClipboardWatcher: reads the copied text and hands it to the
 * watcher's listeners.
 */
public final class ClipboardWatcher$1 implements ClipboardManager.OnPrimaryClipChangedListener {
    private final ClipboardWatcher watcher;

    public ClipboardWatcher$1(ClipboardWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onPrimaryClipChanged() {
        String text = null;
        try {
            ClipData clip = watcher.clipboardManager.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                text = clip.getItemAt(0).getText().toString();
            }
        } catch (Exception ignored) {
        }
        List<ClipboardWatcher.OnClipChangedListener> listeners;
        synchronized (watcher.listeners) {
            listeners = new ArrayList<>(watcher.listeners);
        }
        for (ClipboardWatcher.OnClipChangedListener listener : listeners) {
            listener.onClipChanged(text);
        }
    }
}
