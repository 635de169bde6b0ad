/*
 * setState recolours both the label and the top icon with one colour, chosen from the on flag and
 * the theme state. setIconResId must be called first, because setState loads the drawable from the
 * stored id.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * A plain menu item: icon on top of its label, coloured for the theme state (1 night, 3 day) and
 * highlighted when on.
 */
public class OptionMenuTextView extends TextView {
    private int iconResId;

    public OptionMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public final void setState(int state, boolean on) {
        // On wins over the theme: when on, any state shows the select colour. When off, state 1
        // takes the night colour and every other state takes the normal one.
        int color = on ? getResources().getColor(R.color.menu_icon_select)
                : getResources().getColor(state == 1 ? R.color.account_login_text_colot_night : R.color.text_color_normal);
        setTextColor(color);
        // mutate() gives this view its own drawable state, so the colour filter does not tint
        // other users of the same icon.
        Drawable drawable = getResources().getDrawable(iconResId).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // The icon is set as the top compound drawable, above the text, at its intrinsic size.
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
