// Replacement for the three servers the app talks to (the app's own API, the news service and the
// weather service), which can't be had here. It serves the replies from the data files beside it,
// on this machine only: http://127.0.0.1:8089/ unless a port is given.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    public static final int PORT = 8089;
    /** The data files: stubs/server/data, or the folder that the system property stub.data names. */
    private static File data() {
        return new File(System.getProperty("stub.data", "stubs/server/data"));
    }

    /** Paths that were asked for, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Stub server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server once in this process. */
    public static synchronized void start(int port) throws IOException {
        if (server != null)
            return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** Stops the server, as a network failure would look to the app. */
    public static synchronized void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }

    /** How many times path was asked for; api/analytics/analytics calls are the recorded clicks. */
    public static int requestsTo(String path) {
        int n = 0;
        synchronized (requests) {
            for (String r : requests)
                if (r.equals(path))
                    n++;
        }
        return n;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        requests.add(path);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        if (path.startsWith("/icons/")) {
            File icon = new File(data(), path.substring(1));
            if (icon.isFile())
                send(exchange, 200, "image/png", Files.readAllBytes(icon.toPath()));
            else
                sendJson(exchange, 404, "{\"error\":\"no such icon\"}");
        } else if (path.equals("/api")) {
            sendJson(exchange, 200, read("apps.json", base));
        } else if (path.equals("/api/games/games")) {
            sendJson(exchange, 200, read("games.json", base));
        } else if (path.equals("/api/customAds/customAds")) {
            sendJson(exchange, 200, read("custom_ads.json", base));
        } else if (path.equals("/api/daily_wallpapers/daily_wallpapers")) {
            sendJson(exchange, 200, read("wallpapers.json", base));
        } else if (path.equals("/api/analytics/analytics")) {
            sendJson(exchange, 200, "{\"response\":[]}");
        } else if (path.equals("/v1/articles")) {
            news(exchange, query);
        } else if (path.equals("/data/2.5/weather")) {
            weather(exchange, query);
        } else {
            sendJson(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    private static void news(HttpExchange exchange, Map<String, String> query) throws IOException {
        // Any apiKey that is not empty is accepted here, whereas the real news service rejects
        // keys it does not know.
        if (query.get("apiKey") == null || query.get("apiKey").isEmpty()) {
            sendJson(exchange, 401, "{\"status\":\"error\",\"code\":\"apiKeyMissing\"}");
            return;
        }
        String source = query.get("source");
        JsonObject all = new Gson().fromJson(read("news.json", ""), JsonObject.class);
        if (source == null || !all.has(source)) {
            sendJson(exchange, 400, "{\"status\":\"error\",\"code\":\"sourceDoesntExist\"}");
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ok");
        reply.addProperty("source", source);
        reply.addProperty("sortBy", query.get("sortBy") == null ? "top" : query.get("sortBy"));
        // The articles are the fixed list that news.json holds for the source, the same whatever
        // sortBy asks for.
        reply.add("articles", all.get(source));
        sendJson(exchange, 200, reply.toString());
    }

    /** The city in weather.json nearest to lat/lon. */
    private static void weather(HttpExchange exchange, Map<String, String> query) throws IOException {
        // Any appid that is not empty is accepted here, whereas the real weather service rejects
        // an unknown key.
        if (query.get("appid") == null || query.get("appid").isEmpty()) {
            sendJson(exchange, 401, "{\"cod\":401,\"message\":\"Invalid API key\"}");
            return;
        }
        double lat, lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (RuntimeException e) {
            sendJson(exchange, 400, "{\"cod\":400,\"message\":\"wrong latitude or longitude\"}");
            return;
        }
        // The reply is fixed data from weather.json, not live conditions: the listed city with the
        // smallest squared difference in latitude plus longitude. With cities at latitudes 50 and
        // 52 and the same longitude, latitude 50.9 gives 0.81 against 1.21, so the first city is
        // sent.
        JsonArray cities = new Gson().fromJson(read("weather.json", ""), JsonArray.class);
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : cities) {
            JsonObject coord = e.getAsJsonObject().getAsJsonObject("coord");
            double d = Math.pow(coord.get("lat").getAsDouble() - lat, 2) + Math.pow(coord.get("lon").getAsDouble() - lon, 2);
            if (d < best) {
                best = d;
                nearest = e.getAsJsonObject();
            }
        }
        sendJson(exchange, 200, nearest.toString());
    }

    private static String read(String name, String base) throws IOException {
        return new String(Files.readAllBytes(new File(data(), name).toPath()), "UTF-8").replace("{base}", base);
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null)
            return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static void sendJson(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
