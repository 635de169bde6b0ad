package tercel.org.windbell.view;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

// Stand-in for the wind bell SDK's container view: it keeps its state and its bell view.
public class WindBellContainerView extends FrameLayout {
    public Handler handler;
    public WindbellView windbellView;
    public int state;

    public WindBellContainerView(Context context) {
        super(context);
    }

    public void setState(int state) {
        this.state = state;
    }
}
