/*
 * Builds one web-search speech recognition intent, used both to check whether any activity can
 * handle it and to launch it for a result. getSearchEngineName only forwards to
 * SearchEngineManager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

/**
 * Voice search through the system recogniser, and the engine name search events are tagged with.
 */
public final class VoiceSearchHelper {
    private static Intent voiceIntent() {
        return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
    }

    public static boolean isVoiceSearchAvailable(Activity activity) {
        return !activity.getPackageManager().queryIntentActivities(voiceIntent(), 0).isEmpty();
    }

    /** The result comes back to the activity with request code 4101. */
    public static void startVoiceSearch(Activity activity) {
        try {
            // A launch failure, such as no recogniser being installed, is swallowed, so the call
            // then does nothing; isVoiceSearchAvailable tells that case apart beforehand.
            activity.startActivityForResult(voiceIntent(), 4101);
        } catch (Exception e) {
        }
    }

    public static String getSearchEngineName(Context context) {
        return SearchEngineManager.getInstance(context).getCurrentEngineName(context);
    }
}
