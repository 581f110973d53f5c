package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own server, which can't be had here: one HTTP server on this machine
 * (the address of the system property "kugoo.server", as the app's Constants read it) that takes
 * the app's form and multipart POSTs on any path, dispatches them on their "method" field (a call
 * without one, on the last part of its path, e.g. "verify.php"), keeps what they store in
 * {@link Store}, and serves the uploaded files back by GET.
 */
public class StubServer {
    /** One server call: its form fields and its uploaded files. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<Upload>> files = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String get(String name) {
            return params.getOrDefault(name, "");
        }
    }

    public static class Upload {
        public final String fileName;
        public final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** Answers one method: returns the object sent back as JSON. */
    public interface Handler {
        Object handle(Request request);
    }

    private static final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static final Gson gson = new Gson();

    /** Starts the server once per JVM (at the address the app is pointed at) and empties the store. */
    public static synchronized void start() throws IOException {
        Store.reset();
        if (server != null) return;
        URI base = URI.create(System.getProperty("kugoo.server", "http://127.0.0.1:8765/"));
        UserApi.register();
        VehicleApi.register();
        SocialApi.register();
        MoreApi.register();
        SettingsApi.register();
        // one server a JVM: each Robolectric sandbox has its own copy of these classes and hands it its handler
        server = (HttpServer) System.getProperties().get(StubServer.class.getName());
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
            server.start();
            System.getProperties().put(StubServer.class.getName(), server);
        } else {
            server.removeContext("/");
        }
        server.createContext("/", StubServer::serve);
    }

    public static void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    /** A JSON object built from name, value pairs. */
    public static Map<String, Object> json(Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            out.put((String) pairs[i], pairs[i + 1]);
        }
        return out;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (exchange.getRequestMethod().equals("GET")) {
            Upload file = Store.uploads.get(path.substring(1));
            Handler handler = handlers.get(path.substring(1));
            if (file == null && handler != null) {
                // a GET call answered by path (the maps requests): its query string is its fields
                Request request = new Request(path);
                parseForm(String.valueOf(exchange.getRequestURI().getRawQuery()), request.params);
                synchronized (Store.class) {
                    out = gson.toJson(handler.handle(request)).getBytes(StandardCharsets.UTF_8);
                }
            } else if (file == null) {
                code = 404;
                out = new byte[0];
            } else {
                out = file.data;
                type = "application/octet-stream";
            }
        } else {
            Request request = new Request(path);
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            }
            String method = request.params.get("method");
            if (method == null) method = path.substring(path.lastIndexOf('/') + 1);
            Handler handler = handlers.get(method);
            if (handler == null) {
                code = 404;
                out = gson.toJson(json("status", "1", "result", "unknown method " + method)).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (Store.class) {
                    answer = handler.handle(request);
                }
                out = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static void parseForm(String body, Map<String, String> params) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> starts = new ArrayList<>();
        for (int i = indexOf(body, delimiter, 0); i >= 0; i = indexOf(body, delimiter, i + delimiter.length)) {
            starts.add(i);
        }
        for (int k = 0; k + 1 < starts.size(); k++) {
            int from = starts.get(k) + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headerEnd < 0) continue;
            String headers = new String(body, from, headerEnd - from, StandardCharsets.UTF_8);
            int end = starts.get(k + 1) - 2;
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headerEnd + 4, Math.max(0, end - headerEnd - 4));
            Map<String, String> disposition = new HashMap<>();
            for (String part : headers.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) disposition.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim().replaceAll("^\"|\"(?s).*$", ""));
            }
            String name = disposition.get("name");
            if (name == null) continue;
            if (disposition.containsKey("filename")) {
                request.files.computeIfAbsent(name, n -> new ArrayList<>()).add(new Upload(disposition.get("filename"), data.toByteArray()));
            } else {
                request.params.put(name, data.toString(StandardCharsets.UTF_8));
            }
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
