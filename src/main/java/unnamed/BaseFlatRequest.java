/*
 * Builds a length-prefixed binary frame around a FlatBuffers body and posts it over HTTP.
 * Subclasses supply the identity values, the body, which they can build from createHeader and
 * createPayload, and the extra header bytes. encode assembles the frame, and send writes it as a
 * POST and returns the open connection for a loader to read and disconnect.
 */
package unnamed;

import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSink;

/**
 * A request whose body is a flat buffer. The frame is: protocol version (byte), request type
 * (byte), extra header length (int) and bytes, body length (int) and bytes, all big-endian.
 * The body's root table holds the header (app id, channel, version, tags, signature) and the
 * payload (extra key and, when enabled, extra info).
 */
public abstract class BaseFlatRequest {
    /**
     * Application context, so a request that is kept around doesn't hold an activity.
     */
    protected Context appContext;
    /** Extra HTTP headers, or null. */
    protected Map<String, String> httpHeaders;

    public BaseFlatRequest(Context context, Map<String, String> httpHeaders) {
        this.appContext = context.getApplicationContext();
        this.httpHeaders = httpHeaders;
    }

    public abstract List<String> getTags(Context context);

    public abstract String getChannel(Context context);

    public abstract String getAppId(Context context);

    public abstract String getVersion(Context context);

    public abstract byte[] getSignature();

    public abstract String getExtraInfo();

    public abstract String getExtraKey();

    protected abstract boolean isExtraInfoEnabled();

    /**
     * encode copies the builder's bytes as soon as this returns, so the root must already be
     * finished here; returning false makes encode return null and send throw IOException.
     */
    public abstract boolean buildBody(FlatBufferBuilder builder);

    public abstract String getRequestUrl();

    public abstract byte getProtocolVersion();

    public abstract byte getRequestType();

    /**
     * Whatever is written here goes between the extra length int and the body length; writing
     * nothing gives an extra length of 0.
     */
    protected abstract void writeExtraHeader(BufferedSink sink);

    /**
     * Returns 0 for null, which equals the default that addOffset is given, so that field is left
     * out of the table and reads as absent.
     */
    private static int string(FlatBufferBuilder builder, String value) {
        return value != null ? builder.createString(value) : 0;
    }

    /** The header table; a non-null clientId is added as its last field. */
    protected int createHeader(FlatBufferBuilder builder, String clientId) {
        // Strings and vectors are built before startTable because FlatBuffers doesn't allow
        // creating objects while a table is open.
        int appId = string(builder, getAppId(appContext));
        int channel = string(builder, getChannel(appContext));
        int version = string(builder, getVersion(appContext));
        int client = string(builder, clientId);
        // A null tag list leaves field 3 out; an empty list still writes an empty vector.
        int tags = 0;
        List<String> tagList = getTags(appContext);
        if (tagList != null) {
            int[] offsets = new int[tagList.size()];
            for (int i = 0; i < offsets.length; i++) {
                offsets[i] = builder.createString(tagList.get(i));
            }
            // Each tag string is an offset, so the offset-vector helper stores them as a vector of
            // strings.
            tags = builder.createVectorOfTables(offsets);
        }
        byte[] signatureBytes = getSignature();
        int signature = signatureBytes != null ? builder.createByteVector(signatureBytes) : 0;
        // Six slots, indices 0 to 5, matching the addOffset calls below.
        builder.startTable(6);
        builder.addOffset(5, client, 0);
        builder.addOffset(4, signature, 0);
        builder.addOffset(3, tags, 0);
        builder.addOffset(2, version, 0);
        builder.addOffset(1, channel, 0);
        builder.addOffset(0, appId, 0);
        return builder.endTable();
    }

    protected int createPayload(FlatBufferBuilder builder) {
        int key = string(builder, getExtraKey());
        // With extra info disabled, getExtraInfo isn't called and field 1 is absent.
        int info = isExtraInfoEnabled() ? string(builder, getExtraInfo()) : 0;
        builder.startTable(2);
        builder.addOffset(1, info, 0);
        builder.addOffset(0, key, 0);
        return builder.endTable();
    }

    /** The framed request, or null when the body cannot be built. */
    public byte[] encode() throws IOException {
        // A fresh builder on every call, so calling encode again rebuilds the whole frame.
        FlatBufferBuilder builder = new FlatBufferBuilder();
        if (!buildBody(builder)) {
            return null;
        }
        byte[] body = builder.sizedByteArray();
        // The extra header goes into its own buffer first so its length is known before the frame
        // is written.
        Buffer extra = new Buffer();
        writeExtraHeader(extra);
        Buffer frame = new Buffer();
        frame.writeByte(getProtocolVersion());
        frame.writeByte(getRequestType());
        // The size is read before writeAll, which moves the bytes out and leaves extra empty.
        // Example: 3 extra bytes and a 40-byte body give 1+1+4+3+4+40 = 53 bytes.
        frame.writeInt((int) extra.size());
        frame.writeAll(extra);
        frame.writeInt(body.length);
        frame.write(body);
        // Drains the finished frame into a new array.
        return frame.readByteArray();
    }

    /** Posts the framed request to getRequestUrl; the caller reads the reply. */
    public HttpURLConnection send() throws IOException {
        byte[] frame = encode();
        // A body that can't be built stops the request before any connection is opened.
        if (frame == null) {
            throw new IOException("no request body");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(getRequestUrl()).openConnection();
        // Connecting and each read may wait up to 15 seconds before they time out.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        // Offers exactly the two codings that BaseFlatLoader can decode.
        connection.setRequestProperty("Accept-Encoding", "deflate, gzip");
        // Set after the defaults, so a caller header with the same name replaces them.
        if (httpHeaders != null) {
            for (Map.Entry<String, String> header : httpHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // Getting the output stream starts the POST; closing it in finally releases it even when
        // write fails, and the exception still reaches the caller.
        OutputStream out = connection.getOutputStream();
        try {
            out.write(frame);
        } finally {
            out.close();
        }
        // Still open: the caller reads the status and body and must disconnect.
        return connection;
    }
}
