/*
 * Stand-in for the app's backend HTTP API (the real server can't be had here): a small working
 * replacement on this machine, on the JDK's HTTP server. State is in memory (Store), seeded from
 * stubs/api/seed/*.json; every answer is computed from that state and the request. JSON keys are
 * UpperCamel and answers are wrapped as {"Code":0,"Message":..,"Info":..}, Code 0 meaning success,
 * as the app's BaseModel expects. Each area of the API is one class registered in AREAS.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    /** One area of the API: it registers its routes. */
    public interface Area {
        void register(ApiServer server);
    }

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static final Area[] AREAS = {
            new CityApi(), new LoginApi(), new HomeApi(), new CleanerApi(), new AddressApi(),
            new BookingApi(), new OrderApi(), new MeApi(), new VipApi(), new PayApi()
    };

    private static ApiServer instance;

    public final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new Gson();
    /** The network is gone while this is set: each connection is dropped unanswered. */
    public volatile boolean offline;
    private HttpServer http;
    private String baseUrl;

    /**
     * Starts the one server of this JVM (on the port of the setting "api.port", or a free one) and
     * points the app at it through the setting "api.base.url".
     */
    public static synchronized ApiServer start() throws IOException {
        if (instance == null) {
            ApiServer server = new ApiServer();
            for (Area area : AREAS) {
                area.register(server);
            }
            int port = Integer.parseInt(System.getProperty("api.port", "0"));
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.http.createContext("/", server::serve);
            server.http.setExecutor(Executors.newCachedThreadPool());
            server.http.start();
            server.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
            System.setProperty("api.base.url", server.baseUrl);
            instance = server;
        }
        instance.store.reset();
        instance.offline = false;
        return instance;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void route(String method, String pathPattern, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathPattern), handler));
    }

    // ---- answers -------------------------------------------------------------------------

    public static JsonObject ok(Object info) {
        return wrap(0, "成功", info);
    }

    /** A success that only says something. */
    public static JsonObject done(String message) {
        return wrap(0, message, null);
    }

    public static JsonObject fail(String message) {
        return wrap(1, message, null);
    }

    public static JsonObject wrap(int code, String message, Object info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("Message", message);
        if (info != null) {
            answer.add("Info", new Gson().toJsonTree(info));
        }
        return answer;
    }

    // ---- serving -------------------------------------------------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        if (offline) {
            exchange.close();
            return;
        }
        byte[] out;
        int status = 200;
        String type = "application/json;charset=utf-8";
        try {
            Request request = new Request(exchange);
            Object answer = null;
            boolean found = false;
            synchronized (store) {
                for (Route route : routes) {
                    Matcher m = route.pattern.matcher(request.path);
                    if (route.method.equals(request.method) && m.matches()) {
                        request.matcher = m;
                        answer = route.handler.handle(request);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                status = 404;
                answer = wrap(404, "no such endpoint: " + request.method + " " + request.path, null);
            }
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = gson.toJson(wrap(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** A request: its path groups, query, JSON body and multipart files. */
    public static final class Request {
        public final String method;
        public final String path;
        private final Map<String, String> query = new HashMap<>();
        private final byte[] raw;
        private final String contentType;
        private Matcher matcher;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                in.transferTo(buffer);
                raw = buffer.toByteArray();
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** The i-th group of the route's path pattern. */
        public String path(int i) {
            return decode(matcher.group(i));
        }

        public String query(String name) {
            return query.get(name);
        }

        /** The JSON body, or an empty object. */
        public JsonObject body() {
            if (raw.length == 0) {
                return new JsonObject();
            }
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The files of a multipart body, by part name. */
        public Map<String, byte[]> files() {
            Map<String, byte[]> files = new LinkedHashMap<>();
            if (contentType == null || !contentType.contains("boundary=")) {
                return files;
            }
            byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9))
                    .getBytes(StandardCharsets.ISO_8859_1);
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            String b = new String(boundary, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote(b))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                    continue;
                }
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
            return files;
        }
    }
}
