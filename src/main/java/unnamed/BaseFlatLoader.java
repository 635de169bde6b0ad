/*
 * Posts a request through BaseFlatRequest.send, reads the whole reply body, decodes it by its
 * Content-Encoding and hands the bytes to the subclass's parseRoot. Every failure path returns
 * null, and the stream and connection are released in finally whatever happens.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;

/**
 * Sends a flat request and turns its reply into the root table, inflating a compressed reply.
 */
public abstract class BaseFlatLoader {
    protected final Context context;

    public BaseFlatLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Gets a buffer over the entire decoded reply at position 0; whatever it returns is what load
     * returns.
     */
    protected abstract Object parseRoot(ByteBuffer bb);

    /** The parsed reply, or null when the request fails or the reply is empty. */
    public Object load(BaseFlatRequest request) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = request.send();
            // Any status but 200, such as 204 or 304, yields null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            String encoding = connection.getContentEncoding();
            byte[] data;
            // Header matching ignores case; these are the two codings send offers in
            // Accept-Encoding, and anything else is read as is.
            if ("deflate".equalsIgnoreCase(encoding)) {
                data = StreamCodecs.inflateToBytes(in);
            } else if ("gzip".equalsIgnoreCase(encoding)) {
                data = StreamCodecs.gunzipToBytes(in);
            } else {
                data = StreamCodecs.readAllBytes(in);
            }
            return data == null || data.length == 0 ? null : parseRoot(ByteBuffer.wrap(data));
        } catch (Exception e) {
            return null;
        } finally {
            CursorUtils.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
