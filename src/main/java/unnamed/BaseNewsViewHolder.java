/*
 * Base holder for feed rows; its attach and detach hooks do nothing until a subclass overrides
 * them.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of every home feed row; told when its row enters and leaves the window.
 */
public class BaseNewsViewHolder extends RecyclerView.ViewHolder {

    public BaseNewsViewHolder(View itemView) {
        super(itemView);
    }

    public void onAttached() {
    }

    public void onDetached() {
    }
}
