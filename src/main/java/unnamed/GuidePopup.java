/*
 * A plain holder for a guide popup's dialog, null until one is assigned.
 */
package unnamed;

import android.app.Dialog;

/**
 * A guide shown over the main screen as a dialog.
 */
public final class GuidePopup {
    public Dialog dialog;
}
