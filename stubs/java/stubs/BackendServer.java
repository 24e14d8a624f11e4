/*
 * Stand-in for the app's backends, which can't be had here: the app backend (categories and paged
 * stock wallpapers), the wallpaper host (download-link POSTs), the promo server (house-ads config
 * with ETag, event upload) and the widget themes host. A plain JDK HTTP server on 127.0.0.1 that
 * computes each answer from the request and the data files in stubs/data. start() also sets the
 * app's one backend setting, the system property "backend.url", to this server.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class BackendServer {
    /** Bodies of every POST received, in order, as "path body". */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;
    private static String base;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubs.port", 0)), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("backend.url", base);
        return base;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("backend stand-in at " + start());
    }

    static Path data(String name) {
        return Paths.get(System.getProperty("stubs.data", "stubs/data"), name);
    }

    static JsonElement load(String name) throws IOException {
        String text = new String(Files.readAllBytes(data(name)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{base}", base));
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("POST")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                received.add(path + " " + body);
                send(ex, 200, answerPost(path, JsonParser.parseString(body.isEmpty() ? "{}" : body)), null);
            } else if (path.startsWith("/images/")) {
                Path file = data(path.substring(1));
                if (Files.exists(file)) {
                    send(ex, 200, Files.readAllBytes(file), "image/png");
                } else {
                    send(ex, 404, new byte[0], null);
                }
            } else if (path.endsWith("/categories-api")) {
                send(ex, 200, categories(query(ex).get("section")), null);
            } else if (path.endsWith("/stock-wallpapers-api")) {
                send(ex, 200, wallpapers(query(ex)), null);
            } else if (path.startsWith("/promo-api/config")) {
                promo(ex, query(ex));
            } else if (path.endsWith("/launcher-widgets/themes/version")) {
                JsonObject version = new JsonObject();
                version.add("catalogVersion", load("themes.json").getAsJsonObject().get("catalogVersion"));
                send(ex, 200, version.toString().getBytes(StandardCharsets.UTF_8), null);
            } else if (path.endsWith("/launcher-widgets/weather")) {
                send(ex, 200, weather(query(ex)), null);
            } else if (path.endsWith("/launcher-widgets/themes")) {
                send(ex, 200, load("themes.json").toString().getBytes(StandardCharsets.UTF_8), null);
            } else {
                send(ex, 404, "{\"success\":false}".getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (RuntimeException e) {
            send(ex, 500, ("{\"success\":false,\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    static JsonObject wallpaper(JsonObject w) {
        JsonObject item = w.deepCopy();
        String image = base + "/images/" + item.remove("image").getAsString();
        item.addProperty("thumbnail_url", image);
        item.addProperty("image_url", image);
        item.addProperty("file_url", image);
        return item;
    }

    /** The category names of the wallpapers, in first-seen order, under the asked section. */
    static byte[] categories(String section) throws IOException {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (JsonElement w : load("wallpapers.json").getAsJsonArray()) {
            names.add(w.getAsJsonObject().get("category").getAsString());
        }
        JsonArray list = new JsonArray();
        names.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add(section == null ? "stock_wallpapers" : section, list);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("data", data);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** One page of wallpapers, filtered by category when one is given. */
    static byte[] wallpapers(Map<String, String> q) throws IOException {
        int limit = Integer.parseInt(q.getOrDefault("limit", "20"));
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        String category = q.get("category");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement w : load("wallpapers.json").getAsJsonArray()) {
            if (category == null || category.equalsIgnoreCase(w.getAsJsonObject().get("category").getAsString())) {
                matching.add(w.getAsJsonObject());
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(matching.size(), offset + limit); i++) {
            page.add(wallpaper(matching.get(i)));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", matching.size());
        pagination.addProperty("limit", limit);
        pagination.addProperty("offset", offset);
        pagination.addProperty("has_more", offset + limit < matching.size());
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("data", page);
        out.add("pagination", pagination);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The weather of the weather.json place nearest to lat, lon; sunrise and sunset (epoch seconds)
     * six hours either side of today's solar noon there, forecast days from tomorrow (epoch ms).
     */
    static byte[] weather(Map<String, String> q) throws IOException {
        double lat = Double.parseDouble(q.get("lat"));
        double lon = Double.parseDouble(q.get("lon"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : load("weather.json").getAsJsonArray()) {
            JsonObject place = e.getAsJsonObject();
            double dLat = place.get("lat").getAsDouble() - lat;
            double dLon = Math.abs(place.get("lon").getAsDouble() - lon);
            dLon = Math.min(dLon, 360 - dLon) * Math.cos(Math.toRadians((place.get("lat").getAsDouble() + lat) / 2));
            if (dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                nearest = place;
            }
        }
        JsonObject out = nearest.deepCopy();
        long day = 86400L;
        long midnight = System.currentTimeMillis() / 1000 / day * day;
        long noon = midnight + Math.round((12 - lon / 15) * 3600);
        out.addProperty("sunrise", noon - 6 * 3600);
        out.addProperty("sunset", noon + 6 * 3600);
        JsonArray forecast = out.getAsJsonArray("forecast");
        for (int i = 0; i < forecast.size(); i++) {
            forecast.get(i).getAsJsonObject().addProperty("time", (midnight + (i + 1) * day) * 1000);
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The promo config less any ad for the asking app itself; a matching ETag gets 304. */
    static void promo(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject config = load("promo.json").getAsJsonObject();
        JsonArray ads = new JsonArray();
        for (JsonElement ad : config.getAsJsonArray("ads")) {
            if (!ad.getAsJsonObject().get("package").getAsString().equals(q.get("app"))) {
                ads.add(ad);
            }
        }
        config.add("ads", ads);
        byte[] body = config.toString().getBytes(StandardCharsets.UTF_8);
        String etag;
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("SHA-1").digest(body)) {
                hex.append(String.format("%02x", b));
            }
            etag = hex.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ex.getResponseHeaders().set("ETag", etag);
        if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
            ex.sendResponseHeaders(304, -1);
        } else {
            send(ex, 200, body, null);
        }
    }

    /** Download-link requests get the file URL of the posted id; event uploads get their count. */
    static byte[] answerPost(String path, JsonElement body) throws IOException {
        JsonObject in = body.getAsJsonObject();
        JsonObject out = new JsonObject();
        if (in.has("events")) {
            out.addProperty("success", true);
            out.addProperty("received", in.get("events").isJsonArray() ? in.getAsJsonArray("events").size() : in.getAsJsonObject("events").size());
            return out.toString().getBytes(StandardCharsets.UTF_8);
        }
        String id = in.has("id") ? in.get("id").getAsString() : in.has("wallpaper_id") ? in.get("wallpaper_id").getAsString() : null;
        for (JsonElement w : load("wallpapers.json").getAsJsonArray()) {
            if (w.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject item = wallpaper(w.getAsJsonObject());
                out.addProperty("success", true);
                out.addProperty("download_url", item.get("file_url").getAsString());
                out.add("data", item);
                return out.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        out.addProperty("success", false);
        out.addProperty("error", "unknown wallpaper " + id);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/json" : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
