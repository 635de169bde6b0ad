/*
 * Turns each trigger into message 7 on the screen's handler, doing nothing while that handler is
 * null; ScreenReceiverManager's receiver calls it on screen-on.
 */
package unnamed;

final class ScreenOnCallback implements ScreenCallback {
    final ScreenInfo screen;

    ScreenOnCallback(ScreenInfo screenInfo) {
        this.screen = screenInfo;
    }

    @Override
    public final void onTrigger() {
        if (screen.handler != null) {
            // Removing first keeps at most one message 7 queued however often this fires.
            screen.handler.removeMessages(7);
            screen.handler.sendEmptyMessage(7);
        }
    }
}
