/*
 * Turns brightness slider events into messages on the screen's handler, so the work runs on that
 * handler's thread. Message 8 marks the start of an adjustment and message 9 carries a value.
 * Every event is dropped when there is no handler.
 */
package unnamed;

import android.os.Message;

import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;

public final class BrightnessSliderListener implements AdjustNightModeBrightnessLayout.BrightnessListener {
    final ScreenInfo screen;

    public BrightnessSliderListener(ScreenInfo screenInfo) {
        this.screen = screenInfo;
    }

    @Override
    public final void onAdjustStart() {
        if (this.screen.handler != null) {
            // Clearing first keeps at most one start message in the queue.
            this.screen.handler.removeMessages(8);
            // Same de-duplication for the start message 8.
            this.screen.handler.sendEmptyMessage(8);
        }
    }

    @Override
    public final void onBrightnessChanged(float brightness) {
        if (this.screen.handler != null) {
            // Only the latest brightness counts. A pending value is dropped before the new one,
            // boxed as a Float in obj, is queued.
            this.screen.handler.removeMessages(9);
            // obtainMessage reuses a pooled Message that is already targeted at this handler.
            Message message = this.screen.handler.obtainMessage();
            message.obj = brightness;
            message.what = 9;
            this.screen.handler.sendMessage(message);
        }
    }

    @Override
    public final void onAdjustEnd() {
        // Ending the adjustment cancels a start message that has not run yet.
        if (this.screen.handler != null && this.screen.handler.hasMessages(8)) {
            this.screen.handler.removeMessages(8);
        }
    }
}
