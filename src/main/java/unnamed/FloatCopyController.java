package unnamed;

import android.content.Context;

/**
 * The copied-text float window's state: its view and the last text it showed.
 */
public class FloatCopyController {
    public final Context context;
    public FloatCopyView floatView;
    public String lastText;

    public FloatCopyController(Context context) {
        this.context = context;
    }
}
