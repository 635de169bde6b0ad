/*
 * Decompression helpers that read a whole stream into a byte array: one for raw deflate data, one
 * for gzip, and a shared reader. Each returns null instead of throwing when reading or decoding
 * fails. The two decoders close the streams they wrap, and with them the caller's stream.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class StreamCodecs {

    public static byte[] inflateToBytes(InputStream inputStream) {
        InflaterInputStream iis = null;
        BufferedReader reader = null;
        // nowrap true expects raw deflate data with no zlib header or checksum; zlib-wrapped input
        // fails and yields null.
        Inflater inflater = new Inflater(true);
        try {
            iis = new InflaterInputStream(inputStream, inflater);
            return readAllBytes(iis);
        } catch (Exception e) {
        } finally {
            CursorUtils.closeQuietly(null);
            CursorUtils.closeQuietly(iis);
            CursorUtils.closeQuietly(reader);
            // end frees the inflater's native memory, which closing an InflaterInputStream does
            // not do for an inflater passed in.
            inflater.end();
        }
        return null;
    }

    public static byte[] gunzipToBytes(InputStream input) {
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            gzipInputStream = new GZIPInputStream(input);
            // available only sizes the first buffer; the array grows as data is written.
            outputStream = new ByteArrayOutputStream(gzipInputStream.available());
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            for (int len = 0; ((len = gzipInputStream.read(buffer, 0, buffer.length)) != -1); ) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            return outputStream.toByteArray();
        } catch (Exception e) {

        } finally {
            CursorUtils.closeQuietly(gzipInputStream);
            CursorUtils.closeQuietly(outputStream);
        }

        return null;
    }

    public static byte[] readAllBytes(InputStream is){
        // Reads the remaining bytes of the stream; the stream itself is left open.
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream(is.available());
            byte[] buffer = new byte[8000];
            int n;
            // Stops at end of stream and also on a read of 0, which a blocking stream returns only
            // for a zero-length buffer.
            while ((n = is.read(buffer)) > 0) {
                baos.write(buffer, 0, n);
            }
            baos.flush();
            return baos.toByteArray();
        }catch (Exception e) {
        } finally {
            CursorUtils.closeQuietly(null);

            CursorUtils.closeQuietly(null);
            CursorUtils.closeQuietly(baos);
        }

        return null;
    }
}
