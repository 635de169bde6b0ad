/*
 * Owns the container and the OptionMenuView. The constructor wires the menu to the callback, the
 * controller and this fragment; show makes both visible and starts the slide, and hide hands off
 * to the view. isShowing checks only the menu's visibility, not the container's.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvivo.browser.widgets.optionmenu.OptionMenuView;

/**
 * The option menu over the page: a dimmed backdrop and the OptionMenuView sliding up from the
 * bottom. Any item click or a tap on the backdrop closes it.
 */
public class OptionMenuFragment {
    public interface Callback {
        void onOpenPage();

        void onQuickModeChanged(boolean enabled);

        void onFullScreenModeChanged(boolean enabled);

        void onNoImageModeChanged(boolean enabled);

        void onNightModeClick();

        void onDesktopModeChanged(boolean enabled);

        void onInviteFriends();
    }

    public final ViewGroup container;
    public final OptionMenuView menuView;

    /** The menu fills the bottom of container; a tap on the rest of container closes it. */
    public OptionMenuFragment(Activity activity, ViewGroup container, Callback callback, BrowserController controller) {
        this.container = container;
        // The container itself is the dim backdrop, and its click listener closes the menu.
        container.setBackgroundColor(0x66000000);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        menuView = new OptionMenuView(activity);
        // Because it is clickable, the menu takes its own taps, so they never reach the backdrop's
        // close listener.
        menuView.setClickable(true);
        // Starts hidden, so isShowing is false until show runs.
        menuView.setVisibility(View.GONE);
        menuView.setActivity(activity);
        menuView.setCallback(callback);
        menuView.setFragment(this);
        menuView.setUiController(controller);
        // Full width, only as tall as its content, and pinned to the bottom.
        container.addView(menuView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public boolean isShowing() {
        return menuView.getVisibility() == View.VISIBLE;
    }

    /** Repaints the items for the current settings, then slides the menu in. */
    public void show() {
        menuView.applyTheme(true);
        // The container is made visible before the menu animates, because an invisible parent
        // draws none of its children.
        container.setVisibility(View.VISIBLE);
        menuView.show();
    }

    /** Slides the menu out; the container goes when it is gone. */
    public void hide() {
        menuView.hide();
    }

    public void onMenuItemClicked() {
        // Every menu item routes here, so choosing anything closes the menu.
        hide();
    }
}
