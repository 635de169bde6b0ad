/*
 * One slot for the current popup, null when none has been set.
 */
package unnamed;

/**
 * Holds the guide popup that is showing, so leaving the screen can dismiss it.
 */
public final class GuidePopupController {
    public GuidePopup popup;
}
