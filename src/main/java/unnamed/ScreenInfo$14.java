package unnamed;

import android.os.Message;

import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;

public final class ScreenInfo$14 implements AdjustNightModeBrightnessLayout.BrightnessListener {
    final ScreenInfo this$0;

    public ScreenInfo$14(ScreenInfo screenInfo) {
        this.this$0 = screenInfo;
    }

    @Override
    public final void onAdjustStart() {
        if (this.this$0.handler != null) {
            this.this$0.handler.removeMessages(8);
            // Same de-duplication for the start message 8.
            this.this$0.handler.sendEmptyMessage(8);
        }
    }

    @Override
    public final void onBrightnessChanged(float brightness) {
        if (this.this$0.handler != null) {
            // Only the latest brightness counts. A pending value is dropped before the new one,
            // boxed as a Float in obj, is queued.
            this.this$0.handler.removeMessages(9);
            Message message = this.this$0.handler.obtainMessage();
            message.obj = brightness;
            message.what = 9;
            this.this$0.handler.sendMessage(message);
        }
    }

    @Override
    public final void onAdjustEnd() {
        // Ending the adjustment cancels a start message that has not run yet.
        if (this.this$0.handler != null && this.this$0.handler.hasMessages(8)) {
            this.this$0.handler.removeMessages(8);
        }
    }
}
