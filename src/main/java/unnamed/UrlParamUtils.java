/*
 * Both entry points share open(), which sets 15-second connect and read timeouts, and body(),
 * which checks the status before reading. Each connection is disconnected in finally, whether the
 * exchange succeeds or throws.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTP exchange with the news server. The payload, already encoded, travels as the parameter
 * "p": request() posts it as a form, addParam() adds it to the URL's query. Both return the raw
 * reply body and throw on a failed exchange or a reply other than 200.
 */
public final class UrlParamUtils {
    private static final int TIMEOUT = 15000;

    public static String request(String url, String param) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            // The payload is written after "p=" unchanged, so it has to arrive already
            // form-encoded. The stream is closed before body() reads the status.
            out.write(("p=" + param).getBytes("UTF-8"));
            out.close();
            return body(connection);
        } finally {
            connection.disconnect();
        }
    }

    public static String addParam(String url, String param) throws IOException {
        // A URL that already contains ? gets &p= appended; any other URL gets ?p=.
        HttpURLConnection connection = open(url + (url.indexOf('?') < 0 ? "?" : "&") + "p=" + param);
        try {
            return body(connection);
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    private static String body(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // Any status other than 200, even another 2xx such as 204, throws an IOException naming
        // the code, so callers never receive an error body.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + code);
        }
        InputStream in = connection.getInputStream();
        try {
            return FileUtils.readText(in);
        } finally {
            in.close();
        }
    }
}
