package tercel.org.windbell.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

// Stand-in for the wind bell SDK's bell view: its picture and image views.
public class WindbellView extends FrameLayout {
    public Bitmap bitmap;
    public ImageView contentImageView;
    public ImageView iconImageView;
    public ImageView backgroundImageView;

    public WindbellView(Context context) {
        super(context);
    }
}
