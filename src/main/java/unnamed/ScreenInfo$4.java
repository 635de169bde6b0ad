package unnamed;

final class ScreenInfo$4 implements AdListener {
    final ScreenInfo this$0;

    ScreenInfo$4(ScreenInfo screenInfo) {
        this.this$0 = screenInfo;
    }

    @Override
    public final void onAdLoaded(AdData adData) {
        // A null result is ignored, so the last loaded ad stays. Clearing changes nothing.
        if (adData != null) {
            this.this$0.adData = adData;
        }
    }

    @Override
    public final void onAdCleared() {
    }
}
