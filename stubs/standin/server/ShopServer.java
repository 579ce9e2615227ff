// Stand-in for the app's own shopping server, which can't be had: a plain local HTTP server that answers each request
// path with the JSON file for that path from a data folder and records every request it got. No business logic.
package standin.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Settings (Java system properties): {@code jf.server.port} (default 18080; 0 takes a free port) and
 * {@code jf.server.data} (default {@code stubs/server-data}). A request for {@code /a/b} answers with
 * {@code <data>/a/b.json}; with {@code <data>/a/b.sse} it streams that file as text/event-stream; with no file it
 * answers {@code {"errCode":200,"errMsg":"success","data":null}}. {@link #start()} also points the app at it by
 * setting {@code jf.server.url}.
 */
public final class ShopServer {

    /** One request as the app sent it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    private static final String EMPTY = "{\"errCode\":200,\"errMsg\":\"success\",\"data\":null}";

    private final HttpServer server;
    private final Path data;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private volatile long latencyMillis;

    private ShopServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the settings' port and data folder and sets {@code jf.server.url} to it. */
    public static ShopServer start() throws IOException {
        return start(Integer.getInteger("jf.server.port", 18080),
                Paths.get(System.getProperty("jf.server.data", "stubs/server-data")));
    }

    /** Starts on the given port (0: a free one) answering from the given data folder. */
    public static ShopServer start(int port, Path data) throws IOException {
        ShopServer s = new ShopServer(port, data);
        System.setProperty("jf.server.url", s.url());
        return s;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public Path data() {
        return data;
    }

    /** Every request so far, oldest first. */
    public List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** The requests whose path ends with the given path. */
    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.endsWith(path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Lets every later answer wait this long before it is sent, as a network would (0: at once). */
    public void latency(long millis) {
        latencyMillis = millis;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey(), String.join(",", e.getValue()));
        }
        requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), headers,
                new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));

        String name = path.replaceAll("^/+", "").replaceAll("/+$", "");
        Path sse = data.resolve(name + ".sse");
        Path json = data.resolve(name + ".json");
        Headers out = exchange.getResponseHeaders();
        byte[] body;
        if (!name.isEmpty() && Files.isRegularFile(sse)) {
            out.set("Content-Type", "text/event-stream; charset=utf-8");
            body = Files.readAllBytes(sse);
        } else {
            out.set("Content-Type", "application/json; charset=utf-8");
            body = !name.isEmpty() && Files.isRegularFile(json) ? Files.readAllBytes(json)
                    : EMPTY.getBytes(StandardCharsets.UTF_8);
        }
        if (latencyMillis > 0) {
            try {
                Thread.sleep(latencyMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
