package unnamed;

final class ScreenInfo$13 implements ScreenCallback {
    final ScreenInfo this$0;

    ScreenInfo$13(ScreenInfo screenInfo) {
        this.this$0 = screenInfo;
    }

    @Override
    public final void onTrigger() {
        if (this$0.handler != null) {
            // Removing first keeps at most one message 7 queued however often this fires.
            this$0.handler.removeMessages(7);
            this$0.handler.sendEmptyMessage(7);
        }
    }
}
