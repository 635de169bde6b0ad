/*
 * Wraps one SeekBar scaled 0 to 100 and turns its callbacks into BrightnessListener calls. Touch
 * start and stop map to onAdjustStart and onAdjustEnd, and the user's moves in between map to
 * onBrightnessChanged. Every callback checks for a null listener, so the slider works with none
 * set.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * The night-mode brightness slider; it reports the start, each new brightness (0 to 1) and the end
 * of an adjustment.
 */
public class AdjustNightModeBrightnessLayout extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    public interface BrightnessListener {
        void onAdjustStart();

        void onBrightnessChanged(float brightness);

        void onAdjustEnd();
    }

    public BrightnessListener listener;
    final SeekBar seekBar;

    public AdjustNightModeBrightnessLayout(Context context) {
        this(context, null);
    }

    public AdjustNightModeBrightnessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        // Progress is brightness in hundredths: setBrightness multiplies by 100 and
        // onProgressChanged divides by 100.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBrightness(float brightness) {
        // The cast truncates, so 0.306 becomes 30. Because this change is not from the user, the
        // fromUser check keeps it from being reported back to the listener.
        seekBar.setProgress((int) (brightness * 100));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && listener != null) {
            // Clamped to at least 1, so dragging to 0 reports 0.01, never 0. Progress 45 reports
            // 0.45.
            listener.onBrightnessChanged(Math.max(progress, 1) / 100f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onAdjustStart();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onAdjustEnd();
        }
    }
}
