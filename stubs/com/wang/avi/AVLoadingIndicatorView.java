// Stand-in for the loading-indicator library's view: a plain arc in colour b, drawn with paint c.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    /** Indicator style. */
    public int a;
    /** Indicator colour. */
    public int b;
    public Paint c = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        c.setStyle(Paint.Style.STROKE);
        c.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** Applies the style and colour. */
    public void a() {
        // Only colour b reaches the paint. Style a is never read here, unlike the library's view,
        // which draws the chosen indicator style.
        c.setColor(b);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = c.getStrokeWidth();
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 270, false, c);
    }
}
