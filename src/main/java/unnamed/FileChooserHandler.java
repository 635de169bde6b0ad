/*
 * Starts a system chooser for a page's file input and answers the page's callback exactly once.
 * Both constructors pass a content intent to start, which wraps it in a chooser, adds a camera
 * capture option when the first accepted type is an image type, and launches it for a result. The
 * result comes back through onResult, which picks between the returned data and the camera's
 * output.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * One file pick for a page. The Uri[] callback of onShowFileChooser is answered from the result of
 * request 4103 (the activity does it), the single-Uri callback of openFileChooser from 4102
 * through onResult. Image picks also offer the camera, which writes to cameraUri.
 */
public final class FileChooserHandler {
    /**
     * Stored as Object because it is either a ValueCallback<Uri> or a ValueCallback<Uri[]>. The
     * single flag tells which, and onResult casts to match.
     */
    public final Object callback;
    private final boolean single;
    public Uri cameraUri;
    public boolean finished;

    public FileChooserHandler(Activity activity, ValueCallback<Uri[]> callback,
                              WebChromeClient.FileChooserParams params) {
        this.callback = callback;
        this.single = false;
        String[] types = params.getAcceptTypes();
        // Only the first accept type is checked for image/. An empty list passes "", which offers
        // no camera.
        start(activity, params.createIntent(), types.length > 0 ? types[0] : "", 4103);
    }

    public FileChooserHandler(Activity activity, ValueCallback<Uri> callback, String acceptType) {
        this.callback = callback;
        this.single = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        start(activity, intent, acceptType, 4102);
    }

    private void start(Activity activity, Intent contentIntent, String acceptType, int requestCode) {
        Intent chooser = Intent.createChooser(contentIntent, null);
        if (acceptType != null && acceptType.startsWith("image/")) {
            try {
                // Inserting an empty row into the shared images collection gives the camera an
                // output Uri. If the insert throws or returns null, no camera option is added.
                cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new ContentValues());
            } catch (Exception e) {
            }
            if (cameraUri != null) {
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        try {
            activity.startActivityForResult(chooser, requestCode);
        } catch (Exception e) {
            // If no activity can take the chooser, the page is answered at once with a cancel, so
            // its file input is not left waiting.
            onResult(Activity.RESULT_CANCELED, null);
        }
    }

    /**
     * Answers the page once: the picked Uri, the camera output on RESULT_OK without data, null on
     * cancel.
     */
    @SuppressWarnings("unchecked")
    public final void onResult(int resultCode, Intent intent) {
        // The finished flag blocks a second answer, for example a late result after a launch
        // failure has already answered.
        if (finished) {
            return;
        }
        finished = true;
        // RESULT_OK with an intent uses its data. RESULT_OK with no intent uses cameraUri, which
        // may itself be null. Any other result code gives null.
        Uri data = resultCode == Activity.RESULT_OK ? (intent != null ? intent.getData() : cameraUri) : null;
        if (single) {
            ((ValueCallback<Uri>) callback).onReceiveValue(data);
        } else {
            ((ValueCallback<Uri[]>) callback).onReceiveValue(data != null ? new Uri[]{data} : null);
        }
    }
}
