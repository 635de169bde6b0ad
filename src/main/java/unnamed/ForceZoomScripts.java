/*
 * A single shared holder for the two scripts. volatile makes a value written on one thread visible
 * to readers on others, and both stay null until set.
 */
package unnamed;

/**
 * The javascript: URLs that turn forced zoom on and off in a page, built from
 * assets/force_zoom.js once the main screen has focus.
 */
public final class ForceZoomScripts {
    private static final ForceZoomScripts instance = new ForceZoomScripts();
    public volatile String enableScript;
    public volatile String disableScript;

    public static ForceZoomScripts getInstance() {
        return instance;
    }
}
