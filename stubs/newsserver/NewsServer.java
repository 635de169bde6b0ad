// Stand-in for the news server: serves news, channel and video lists from a JSON data file on 127.0.0.1, encoded as unnamed.StringCodec encodes; also the search SDK's homepage sites.
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paths: /news/list, /news/channels, /video/list, /video/channels. The request is the parameter
 * "p" (query or form): URL-encoded StringCodec text of a query string (lang, country, device,
 * devCountry, ...). The data file holds "channels" [{lang, text, country}], "news" and "videos"
 * (items in the loaders' JSON, each with its "lang" and "country"). A list answers the items of
 * the request's language and country, a page of "size" (query parameter, else the server's page
 * size) at a time: each request of the same device, language and country gets the next page.
 * Channels answer the device's country when the file has channels for it, else the first one's.
 * /homepage/sites?pos=P answers, as plain JSON, the sites that the file's "sites" object lists
 * under the position P (TopSiteInfo's fields: topsite, key, title, url, color, pos, ...).
 */
public final class NewsServer {
    private final JSONObject data;
    private final int pageSize;
    private final Map<String, Integer> cursors = new HashMap<>();
    private HttpServer server;

    public NewsServer(File dataFile, int pageSize) throws IOException, JSONException {
        this.data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        this.pageSize = pageSize;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/homepage/", this::sites);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String payload = query.containsKey("p") ? query.get("p") : parse(body).get("p");
            Map<String, String> request = parse(new String(Base64.getDecoder().decode(payload), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            boolean video = path.startsWith("/video/");
            JSONObject answer;
            if (path.endsWith("/channels")) {
                answer = channels(request);
            } else if (path.endsWith("/list")) {
                int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : pageSize;
                answer = list(video ? "videos" : "news", path, request, size, !video);
            } else {
                throw new IllegalArgumentException("unknown path " + path);
            }
            String encoded = Base64.getEncoder().encodeToString(answer.toString().getBytes(StandardCharsets.UTF_8));
            reply = URLEncoder.encode(encoded, "UTF-8").getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 400;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, status, reply);
    }

    private static void send(HttpExchange exchange, int status, byte[] reply) throws IOException {
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private void sites(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            String pos = value(parse(exchange.getRequestURI().getRawQuery()), "pos");
            JSONArray sites = data.getJSONObject("sites").optJSONArray(pos);
            JSONObject answer = sites == null ? error("no sites for position '" + pos + "'")
                    : ok(new JSONObject().put("list", sites));
            reply = answer.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            status = 400;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, status, reply);
    }

    private JSONObject channels(Map<String, String> request) throws JSONException {
        JSONArray all = data.optJSONArray("channels");
        if (all == null || all.length() == 0) {
            return error("no channels");
        }
        String country = all.getJSONObject(0).getString("country");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("country").equalsIgnoreCase(request.get("devCountry"))) {
                country = all.getJSONObject(i).getString("country");
            }
        }
        JSONArray channels = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject channel = all.getJSONObject(i);
            if (channel.getString("country").equals(country)) {
                channels.put(new JSONObject().put("lang", channel.getString("lang")).put("text", channel.getString("text")));
            }
        }
        return ok(new JSONObject().put("newsCountry", country).put("channels", channels));
    }

    private synchronized JSONObject list(String key, String path, Map<String, String> request, int size,
                                         boolean withCountry) throws JSONException {
        String lang = value(request, "lang");
        String country = value(request, "country");
        JSONArray all = data.optJSONArray(key);
        JSONArray matching = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if ((lang.isEmpty() || lang.equals(item.optString("lang")))
                    && (country.isEmpty() || country.equalsIgnoreCase(item.optString("country")))) {
                matching.put(item);
            }
        }
        if (matching.length() == 0) {
            return error("nothing for lang '" + lang + "' and country '" + country + "'");
        }
        String cursorKey = path + '|' + value(request, "device") + '|' + lang + '|' + country;
        int start = cursors.containsKey(cursorKey) ? cursors.get(cursorKey) : 0;
        JSONArray page = new JSONArray();
        for (int i = 0; i < Math.min(size, matching.length()); i++) {
            page.put(matching.get((start + i) % matching.length()));
        }
        cursors.put(cursorKey, (start + size) % matching.length());
        JSONObject result = new JSONObject().put("list", page);
        if (withCountry) {
            result.put("newsCountry", country);
        }
        return ok(result);
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("data", data);
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("code", 1).put("message", message);
    }

    private static String value(Map<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    /**
     * Arguments: the data file, then optionally the port (8765) and the page size (20).
     */
    public static void main(String[] args) throws Exception {
        NewsServer server = new NewsServer(new File(args[0]), args.length > 2 ? Integer.parseInt(args[2]) : 20);
        server.start(args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("News server on http://127.0.0.1:" + server.getPort());
    }
}
