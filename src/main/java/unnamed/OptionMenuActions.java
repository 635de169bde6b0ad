/*
 * Turns option-menu callbacks into calls on the screen or the controller. Quick, no-image and
 * desktop mode reapply tab settings and ignore their flag, while fullscreen passes its flag
 * through.
 */
package unnamed;

/**
 * What the option menu's toggles change on the main screen: the tabs' pages follow the desktop,
 * no-image and speed settings, fullscreen and night mode change the screen.
 */
public final class OptionMenuActions implements OptionMenuFragment.Callback {
    final ScreenInfo ui;
    final BrowserController controller;

    public OptionMenuActions(ScreenInfo ui, BrowserController controller) {
        this.ui = ui;
        this.controller = controller;
    }

    public void onOpenPage() {
    }

    public void onQuickModeChanged(boolean enabled) {
        // The flag itself is not passed on; only the tab settings are reapplied.
        controller.applySettingsToTabs(false);
    }

    public void onFullScreenModeChanged(boolean enabled) {
        ui.setFullscreen(enabled);
    }

    public void onNoImageModeChanged(boolean enabled) {
        controller.applySettingsToTabs(false);
    }

    public void onNightModeClick() {
        // Flips the stored night-mode setting rather than using an argument, so two quick taps
        // toggle it twice.
        ui.setNightMode(!AppSettings.getInstance(controller.context).nightMode);
    }

    public void onDesktopModeChanged(boolean enabled) {
        // This is the only toggle that passes true to applySettingsToTabs.
        controller.applySettingsToTabs(true);
    }

    public void onInviteFriends() {
        DefaultBrowserUtils.shareApp(controller.activity);
    }
}
