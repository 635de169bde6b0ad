/*
 * Abstract Fragment base: subclasses supply the layout id, data loading and state setters. The
 * public loaded and visible flags are left for callers and subclasses to keep.
 */
package unnamed;

import android.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public boolean loaded;
    public boolean visible;

    public abstract void setSelected(boolean selected);

    public abstract void loadData();

    public abstract void setEnabledState(boolean enabled);

    public abstract void setLoadingState(boolean isLoading);

    public abstract void reset();

    public abstract int getLayoutId();
}
