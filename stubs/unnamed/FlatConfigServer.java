package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

// Stand-in for the flat config server on 127.0.0.1: reads a framed config request (type 91) and answers with the config list built from the items it is given.
public final class FlatConfigServer implements HttpHandler {
    public static final class Item {
        public String title;
        public int type, style, duration, priority, subItems;
        public String[] tags = new String[0];
        public String[] links = new String[0];
    }

    /** What a request carried: frame bytes, the extra header's ints and the header's app id. */
    public static final class Request {
        public int version, type, packageCrc, versionCode;
        public String appId;
    }

    public final List<Item> items = new ArrayList<>();
    public final List<Request> requests = new ArrayList<>();
    /** Content-Encoding of the reply: null, "deflate" (raw) or "gzip". */
    public String encoding;
    private HttpServer server;

    /** Starts on a free port; returns the request URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/v1/b/l", this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/b/l";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = read(new DataInputStream(exchange.getRequestBody()));
            synchronized (requests) {
                requests.add(request);
            }
            byte[] reply = request.type == 91 ? compress(buildList()) : null;
            if (reply == null) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            if (encoding != null) {
                exchange.getResponseHeaders().set("Content-Encoding", encoding);
            }
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private static Request read(DataInputStream in) throws IOException {
        Request request = new Request();
        request.version = in.readByte();
        request.type = in.readByte();
        byte[] extra = new byte[in.readInt()];
        in.readFully(extra);
        if (extra.length >= 8) {
            ByteBuffer extraBuffer = ByteBuffer.wrap(extra);
            request.packageCrc = extraBuffer.getInt();
            request.versionCode = extraBuffer.getInt();
        }
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        ByteBuffer buffer = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        RequestTable header = new RequestTable(buffer.getInt(0), buffer).table(4);
        if (header != null) {
            request.appId = header.string(4);
        }
        return request;
    }

    /** A table of the request body: the root, or the header below it. */
    private static final class RequestTable extends Table {
        RequestTable(int position, ByteBuffer buffer) {
            __reset(position, buffer);
        }

        /** The table a field refers to, or null when the field is absent. */
        RequestTable table(int field) {
            int offset = __offset(field);
            return offset != 0 ? new RequestTable(__indirect(bb_pos + offset), bb) : null;
        }

        /** The string of a field, or null when the field is absent. */
        String string(int field) {
            int offset = __offset(field);
            return offset != 0 ? __string(bb_pos + offset) : null;
        }
    }

    /** An empty vector is left out, as the client reads a present field as having elements. */
    private static int strings(FlatBufferBuilder builder, String[] values) {
        if (values.length == 0) {
            return 0;
        }
        int[] offsets = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            offsets[i] = builder.createString(values[i]);
        }
        return builder.createVectorOfTables(offsets);
    }

    private byte[] buildList() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int[] itemOffsets = new int[items.size()];
        for (int i = 0; i < itemOffsets.length; i++) {
            Item item = items.get(i);
            int title = item.title != null ? builder.createString(item.title) : 0;
            int tags = strings(builder, item.tags);
            int links = strings(builder, item.links);
            int[] subOffsets = new int[item.subItems];
            for (int j = 0; j < subOffsets.length; j++) {
                builder.startTable(1);
                subOffsets[j] = builder.endTable();
            }
            int subs = subOffsets.length > 0 ? builder.createVectorOfTables(subOffsets) : 0;
            builder.startTable(12);
            builder.addOffset(1, title, 0);
            builder.addInt(2, item.type, 0);
            builder.addInt(3, item.style, 0);
            builder.addInt(4, item.duration, 0);
            builder.addInt(5, item.priority, 0);
            builder.addOffset(9, tags, 0);
            builder.addOffset(10, links, 0);
            builder.addOffset(11, subs, 0);
            itemOffsets[i] = builder.endTable();
        }
        int vector = builder.createVectorOfTables(itemOffsets);
        builder.startTable(5);
        builder.addOffset(4, vector, 0);
        builder.finish(builder.endTable());
        return builder.sizedByteArray();
    }

    private byte[] compress(byte[] data) throws IOException {
        if (encoding == null) {
            return data;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        OutputStream out = "gzip".equals(encoding) ? new GZIPOutputStream(bytes)
                : new DeflaterOutputStream(bytes, new Deflater(Deflater.DEFAULT_COMPRESSION, true));
        out.write(data);
        out.close();
        return bytes.toByteArray();
    }
}
