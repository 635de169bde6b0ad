/*
 * Bridges the system clipboard to a list of text listeners. The manager and system-listener fields
 * are filled in from outside. PrimaryClipListener reads the first clip item on each system
 * callback and passes its text to every listener.
 */
package unnamed;

import android.content.ClipData;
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
    /**
     * The callback copies this list while holding its monitor, so code that adds or removes
     * listeners should lock it too.
     */
    public final List<OnClipChangedListener> listeners = new ArrayList<>();

    /**
     * The system clipboard listener of a ClipboardWatcher: reads the copied text and hands it to the
     * watcher's listeners.
     */
    public static final class PrimaryClipListener implements ClipboardManager.OnPrimaryClipChangedListener {
        private final ClipboardWatcher watcher;

        public PrimaryClipListener(ClipboardWatcher watcher) {
            this.watcher = watcher;
        }

        @Override
        public void onPrimaryClipChanged() {
            // Stays null when the clip is empty, has no text, or reading it throws; listeners are
            // still called, with null.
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
                // The copy lets a listener unregister itself during the loop without a
                // ConcurrentModificationException.
                listeners = new ArrayList<>(watcher.listeners);
            }
            for (ClipboardWatcher.OnClipChangedListener listener : listeners) {
                listener.onClipChanged(text);
            }
        }
    }
}
