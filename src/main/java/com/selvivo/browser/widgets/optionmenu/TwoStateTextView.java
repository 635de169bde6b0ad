/*
 * A TextView that paints a filled circle behind itself and shows an icon above its text, styled by
 * a theme state and an on/off flag. setIconResId must come before setState, which loads that icon
 * or a selected variant, applies a text color list and stores the circle fill in currentTint.
 * onDraw then paints the circle from currentTint before the text and icon are drawn on top. Other
 * code calls it with state 1 for night and 3 for day.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvivo.browser.R;

import unnamed.DensityUtils;

public class TwoStateTextView extends TextView {
    /**
     * Circle fill color chosen by setState and read by onDraw; it stays 0 until setState runs.
     */
    private int currentTint;
    private int disabledTint;
    private int disabledTintNight;
    private int iconResId;
    private Resources resources;
    private int selectedTintNight;
    private ColorStateList colorListFirst;
    private ColorStateList colorListSecond;
    private ColorStateList colorListThird;
    private int normalTintNight;
    private int circleRadius;
    private int selectedColor;
    private int normalColor;

    public TwoStateTextView(Context context) {
        super(context);
        init();
    }

    public TwoStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Resolves the fixed colors once; the circle radius is 20 dp converted to pixels for this
     * screen.
     */
    private void init() {
        resources = getResources();
        selectedTintNight = -14114310;
        normalTintNight = -2137940311;
        disabledTint = -2130706433;
        selectedColor = resources.getColor(R.color.menu_icon_select);
        circleRadius = DensityUtils.dp2px(getContext(), 20.0f);
        disabledTintNight = Color.DKGRAY;
        normalColor = resources.getColor(R.color.normal_color);
    }

    public final void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /**
     * The circle is centered horizontally with its center one radius below the top, so it fills a
     * 2 × radius band at the top of the view. When currentTint equals selectedColor, a gradient
     * shader replaces the flat fill.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Paint fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        if (this.currentTint == selectedColor) {
            fillPaint.setShader(new LinearGradient(circleRadius, 0.0f, circleRadius, circleRadius, new int[]{270636794, 270636794}, null, Shader.TileMode.CLAMP));
        } else {
            fillPaint.setColor(currentTint);
        }
        canvas.drawCircle(getMeasuredWidth() / 2, circleRadius, circleRadius, fillPaint);
        super.onDraw(canvas);
    }

    /**
     * State picks the text color list and icon tint; the color lists are built on first use and
     * reused, with pressed and selected text in selectedColor. States 1 and 3 swap to a selected
     * icon by index when on; state 2 never swaps. An unknown index keeps the base icon; an unknown
     * state changes no colors but still resets the icon.
     */
    public final void setState(int state, boolean on, int index) {
        // iconResId must already be set; with the default 0 the lookup throws
        // Resources.NotFoundException.
        Drawable drawable = resources.getDrawable(iconResId);
        switch (state) {
            case 1:
                if (colorListFirst == null) {
                    colorListFirst = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{selectedColor, selectedColor, normalTintNight});
                }
                setTextColor(colorListFirst);
                if (on) {
                    switch (index) {
                        case 0:
                            drawable = resources.getDrawable(R.drawable.menu_icon_speed_select);
                            break;
                        case 1:
                            drawable = resources.getDrawable(R.drawable.menu_icon_fullscreen_select);
                            break;
                        case 2:
                            drawable = resources.getDrawable(R.drawable.menu_icon_no_image_select);
                            break;
                        case 3:
                            drawable = resources.getDrawable(R.drawable.menu_icon_night_select);
                            break;
                    }
                    drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    currentTint = selectedColor;
                    break;
                }
                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                // Off in state 1 or 2 fills the circle gray; state 3 uses normalColor below.
                currentTint = Color.GRAY;
                break;
            case 2:
                if (colorListSecond == null) {
                    colorListSecond = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{selectedColor, selectedColor, disabledTint});
                }
                setTextColor(colorListSecond);
                if (on) {
                    drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    currentTint = selectedColor;
                    break;
                }
                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                currentTint = Color.GRAY;
                break;
            case 3:
                if (colorListThird == null) {
                    colorListThird = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{selectedColor, selectedColor, disabledTintNight});
                }
                setTextColor(colorListThird);
                if (on) {
                    switch (index) {
                        case 0:
                            drawable = resources.getDrawable(R.drawable.menu_icon_speed_select);
                            break;
                        case 1:
                            drawable = resources.getDrawable(R.drawable.menu_icon_fullscreen_select);
                            break;
                        case 2:
                            drawable = resources.getDrawable(R.drawable.menu_icon_no_image_select);
                            break;
                        case 3:
                            drawable = resources.getDrawable(R.drawable.menu_icon_night_select);
                            break;
                    }
                    drawable.setColorFilter(selectedTintNight, PorterDuff.Mode.MULTIPLY);
                    currentTint = selectedColor;
                    break;
                }
                drawable.setColorFilter(selectedTintNight, PorterDuff.Mode.MULTIPLY);
                currentTint = normalColor;
                break;
        }
        // Places the icon above the text at its intrinsic size, replacing any other compound
        // drawables.
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
