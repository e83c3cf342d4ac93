/*
 * Stand-in for the game's server (no real one can be had here): a small HTTP server on 127.0.0.1,
 * built on the JDK's own com.sun.net.httpserver. Its state lives in memory, loaded from the seed
 * files in stubs/server/seed/, and every call of the app is answered from that state. Each area's
 * calls are registered by its *Routes class.
 *
 * Start it alone with: java ... server.StubServer [port]
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class StubServer {
    /** One call: the request's JSON in, the answer's JSON out. */
    public interface Route {
        JsonObject answer(JsonObject request);
    }

    /** The whole state: every seed file's top-level members. */
    public final JsonObject db = new JsonObject();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    public StubServer(File seedDir) throws IOException {
        File[] files = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) throw new IOException("no seed folder " + seedDir);
        for (File f : files) {
            JsonObject seed = JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) db.add(e.getKey(), e.getValue());
        }
        HomeRoutes.register(this);
        AuthRoutes.register(this);
        FundsRoutes.register(this);
        MatkaRoutes.register(this);
        StarlineRoutes.register(this);
        MiscRoutes.register(this);
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** Starts on 127.0.0.1 at [port] (0: a free one). */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            byte[] out;
            int code = 200;
            try (InputStream in = exchange.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JsonObject request = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                Route route = routes.get(name);
                JsonObject answer;
                if (route == null) {
                    code = 404;
                    answer = fail("Unknown call " + name);
                } else {
                    synchronized (this) {
                        answer = route.answer(request);
                    }
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                code = 400;
                out = fail("Bad request: " + e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    // ---- helpers for the routes ----

    public static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "true");
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "false");
        o.addProperty("msg", msg);
        return o;
    }

    /** A request value as text, "" when absent. */
    public static String text(JsonObject request, String key) {
        JsonElement e = request.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public JsonArray list(String key) {
        if (!db.has(key)) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    /** The user whose unique_token the request carries, or null. */
    public JsonObject user(JsonObject request) {
        String token = text(request, "unique_token");
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!token.isEmpty() && token.equals(text(u, "unique_token"))) return u;
        }
        return null;
    }

    public JsonObject userByMobile(String mobile) {
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (mobile.equals(text(u, "mobile"))) return u;
        }
        return null;
    }

    /** The wallet of [user] in whole points. */
    public static int wallet(JsonObject user) {
        return user.get("wallet_amt").getAsInt();
    }

    public static void setWallet(JsonObject user, int points) {
        user.addProperty("wallet_amt", String.valueOf(points));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer(new File("stubs/server/seed")).start(port);
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
