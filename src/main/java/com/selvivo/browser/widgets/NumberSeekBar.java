/*
 * Draws a label in onDraw after the normal bar, placed at the thumb's horizontal position within
 * the padding. The enlarged top padding reserves room for that text.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The font-size seek bar: shows the percentage (80 + progress) above its thumb.
 */
public class NumberSeekBar extends SeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is 12 density-independent pixels, so at density 2 it is 24 px.
        textPaint.setTextSize(getResources().getDisplayMetrics().density * 12);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Top padding of two text heights leaves a free band above the track. At density 2 that is
        // 48 px.
        setPadding(getPaddingLeft(), (int) (textPaint.getTextSize() * 2), getPaddingRight(), getPaddingBottom());
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The thumb's position is taken as a share of the inner width. With width 200, progress 10
        // and max 40, x is paddingLeft + 50. A max of 0 puts it at the left edge instead of
        // dividing by zero.
        float x = getPaddingLeft() + (getMax() == 0 ? 0 : width * getProgress() / (float) getMax());
        // The baseline sits one text size from the top, inside the band reserved in the
        // constructor.
        canvas.drawText((getProgress() + 80) + "%", x, textPaint.getTextSize(), textPaint);
    }
}
