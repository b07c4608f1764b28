/*
 * Stand-in for the shop server that the app talks to (the real one can't be had). Plain Java on the JDK's
 * com.sun.net.httpserver and Gson, in memory, on a loopback port. It serves the endpoints that the app's Retrofit
 * interfaces (data/remote/Pos365Service, Pos365ServicePer2) declare: it keeps what is posted, returns what it keeps,
 * and computes what the app asks it to (sessions by the ss-id cookie, ids, lists and their counts).
 *
 * The app reaches it as a proxy: the app puts the shop's host name (saved at login) in each request's URL, and the
 * JVM's http.proxyHost/http.proxyPort settings point those requests at this server, which tells the shops apart by
 * that host name.
 *
 * The realtime hub (SignalR) is served here too: what devices send over it (signalr/send) and through the
 * realtime store (firebase/update) is kept as the shop's server events, which the other devices read.
 *
 * The licence: a shop is unpaid until a test's own call to markPaid; an unpaid shop is refused with a text that
 * holds the payment address the app looks for. No setting, start option or seed makes a shop paid.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import vn.lordarel.cashiers.data.remote.Pos365Service;
import vn.lordarel.cashiers.data.remote.Pos365ServicePer2;

public final class ShopServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Shop> shops = new ConcurrentHashMap<>();
    private final Routes routes = new Routes(Pos365Service.class, Pos365ServicePer2.class);

    private ShopServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on a free loopback port (port 0) or on the given one. */
    public static ShopServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ShopServer server = new ShopServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A shop with its first branch and an admin user; unpaid until markPaid. */
    public Shop addShop(String host, String user, String password) {
        Shop shop = new Shop(host);
        shop.addUser(user, password, true);
        shops.put(host.toLowerCase(), shop);
        return shop;
    }

    public Shop shop(String host) {
        return shops.get(host.toLowerCase());
    }

    /** Only a test's own call marks a shop paid. */
    public void markPaid(String host) {
        shop(host).paid = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = Request.of(exchange);
            Shop shop = shops.get(request.host);
            // the realtime hub has an address of its own: it knows the shop by the session the device signed in with
            if (shop == null && request.path(0).equalsIgnoreCase("signalr")) {
                for (Shop s : shops.values()) if (s.hasSession(request.sessionId)) shop = s;
            }
            Response response = shop == null
                    ? Response.error(404, "NotFound", "No shop at " + request.host)
                    : shop.serve(request, routes);
            byte[] body = response.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> h : response.headers.entrySet()) {
                exchange.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            exchange.sendResponseHeaders(response.code, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (RuntimeException e) {
            byte[] body = Response.error(500, "Exception", String.valueOf(e)).body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** One HTTP request: the shop's host, the path below /api/, the query and the body. */
    static final class Request {
        String method;
        String host;
        List<String> path = new ArrayList<>();
        Map<String, String> query = new LinkedHashMap<>();
        String body;
        String sessionId;
        String accept;

        static Request of(HttpExchange exchange) throws IOException {
            Request r = new Request();
            r.method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            r.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            for (String part : uri.getRawPath().split("/")) {
                if (!part.isEmpty()) r.path.add(URLDecoder.decode(part, "UTF-8"));
            }
            if (!r.path.isEmpty() && r.path.get(0).equalsIgnoreCase("api")) r.path.remove(0);
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    r.query.put(k.toLowerCase(), v);
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                r.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            r.accept = exchange.getRequestHeaders().getFirst("Accept");
            String cookies = String.join(";", exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>()));
            for (String c : cookies.split(";")) {
                String t = c.trim();
                if (t.startsWith("ss-id=")) r.sessionId = t.substring("ss-id=".length());
            }
            return r;
        }

        String path(int i) {
            return i < path.size() ? path.get(i) : "";
        }

        JsonObject json() {
            if (body == null || body.isEmpty()) return new JsonObject();
            if (body.trim().startsWith("{")) return JsonParser.parseString(body).getAsJsonObject();
            JsonObject form = new JsonObject();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        form.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (IOException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
            return form;
        }

        int intQuery(String name, int otherwise) {
            String v = query.get(name.toLowerCase());
            try {
                return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    static final class Response {
        int code;
        String body;
        Map<String, String> headers = new LinkedHashMap<>();

        static Response ok(Object body) {
            Response r = new Response();
            r.code = 200;
            r.body = body == null ? "" : body instanceof String ? (String) body : GSON.toJson(body);
            return r;
        }

        /** The error in the form the app reads: ResponseStatus with its ErrorCode and Message. */
        static Response error(int code, String errorCode, String message) {
            JsonObject status = new JsonObject();
            status.addProperty("ErrorCode", errorCode);
            status.addProperty("Message", message);
            JsonObject body = new JsonObject();
            body.add("ResponseStatus", status);
            Response r = new Response();
            r.code = code;
            r.body = GSON.toJson(body);
            return r;
        }
    }

    /** A list in the form the app reads: results and __count. */
    static JsonObject page(List<JsonObject> all, int skip, int top) {
        JsonArray results = new JsonArray();
        int end = top <= 0 ? all.size() : Math.min(all.size(), skip + top);
        for (int i = Math.max(0, skip); i < end; i++) results.add(all.get(i));
        JsonObject page = new JsonObject();
        page.add("results", results);
        page.addProperty("__count", all.size());
        return page;
    }

    static String newSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static JsonElement tree(Object o) {
        return GSON.toJsonTree(o);
    }
}
