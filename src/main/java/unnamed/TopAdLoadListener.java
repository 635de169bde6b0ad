/*
 * Receives ad load results and stores each loaded ad on the ScreenInfo it was built with, the same
 * object the top bar listeners update.
 */
package unnamed;

final class TopAdLoadListener implements AdListener {
    final ScreenInfo screen;

    TopAdLoadListener(ScreenInfo screenInfo) {
        this.screen = screenInfo;
    }

    @Override
    public final void onAdLoaded(AdData adData) {
        // A null result is ignored, so the last loaded ad stays. Clearing changes nothing.
        if (adData != null) {
            this.screen.adData = adData;
        }
    }

    @Override
    public final void onAdCleared() {
    }
}
