/*
 * The view is its own popup content. show() wraps it in a PopupWindow below the anchor, and
 * dismiss() closes and forgets that window. A non-null popup therefore means the hint is on
 * screen.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * A first-run hint under the address bar telling where to search or type an address; a tap
 * dismisses it.
 */
public class AddressPopupGuideView extends TextView {
    /** What the guide tells its screen; the screen needs nothing from it so far. */
    public interface GuideListener {
    }

    public GuideListener listener;
    /**
     * Null while hidden. show() does nothing while it is set, so repeated calls never stack two
     * popups.
     */
    PopupWindow popup;

    public AddressPopupGuideView(Context context) {
        super(context);
        setText(R.string.home_search_hint);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0xE0303030);
        setPadding(24, 16, 24, 16);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(View anchor) {
        // A popup needs the anchor's window token. Before the anchor is attached the call just
        // returns, and it can be repeated later.
        if (popup == null && anchor.getWindowToken() != null) {
            popup = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            // Cleared so that a later show() can open the hint again.
            popup = null;
        }
    }
}
