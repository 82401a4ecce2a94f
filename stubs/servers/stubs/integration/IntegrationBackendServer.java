/*
 * Stand-in for the integration SDK's backend (com.talnevia.elysiumsdk): the config API
 * (GET api/public/config?bundle_id=&os=) and the Aether API (POST v1/u/sync, POST v1/e/pulse with
 * the Accept, X-Aether-Key and X-App-ID headers). Apps are held in a small table: each has its
 * Aether key, minimum version, force-update date and which integrations are on; SDK keys are made
 * from the bundle id and served as the SDK then reads them (its desencriptarTexto hands them on
 * unchanged). A repeat config request within the TTL is answered from the server's cache and says
 * so. User syncs create or update a user per app; pulse events are stored in order. Everything
 * received can be read back by tests.
 */
package stubs.integration;

import com.google.gson.Gson;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IntegrationBackendServer {
    public static final String APP_BUNDLE = "com.alvolor.all.languages.translator.free.voice.translation";
    public static final long CACHE_TTL_SECONDS = 300;

    /** One registered app. */
    public static final class App {
        public final String bundleId;
        public final String aetherKey;
        public volatile String minimumAppVersion;
        public volatile String forceUpdateDate;
        // Datadog is off: on the JVM (no default uncaught-exception handler, unlike Android) its crash
        // handler ends the whole process when any background thread throws, which stops the tests.
        public volatile boolean singular = true, appsFlyer = true, amplitude = true, datadog = false, oneSignal = true;
        public volatile int datadogPercentage = 20;
        public final List<String> qaUsers = Collections.synchronizedList(new ArrayList<>());

        App(String bundleId, String aetherKey, String minimumAppVersion) {
            this.bundleId = bundleId;
            this.aetherKey = aetherKey;
            this.minimumAppVersion = minimumAppVersion;
        }
    }

    /** One user sync or pulse as received: the headers that matter and the JSON body. */
    public static final class Received {
        public final String appId;
        public final String aetherKey;
        public final String accept;
        public final JsonObject body;

        Received(String appId, String aetherKey, String accept, JsonObject body) {
            this.appId = appId;
            this.aetherKey = aetherKey;
            this.accept = accept;
            this.body = body;
        }
    }

    private final Map<String, App> apps = new ConcurrentHashMap<>();
    private final Map<String, Long> configServedAt = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final List<Received> syncs = Collections.synchronizedList(new ArrayList<>());
    private final List<Received> pulses = Collections.synchronizedList(new ArrayList<>());
    private final List<String> configRequests = Collections.synchronizedList(new ArrayList<>());
    private final Gson gson = new Gson();
    private HttpServer server;

    public IntegrationBackendServer() {
        // The app itself, with the Aether key its SDK sends; setting integration.minimum_app_version
        // serves another minimum version.
        register(APP_BUNDLE, "YOUR_AETHER_KEY", System.getProperty("integration.minimum_app_version", "1.0.0"));
    }

    public App register(String bundleId, String aetherKey, String minimumAppVersion) {
        App app = new App(bundleId, aetherKey, minimumAppVersion);
        apps.put(bundleId, app);
        configServedAt.remove(bundleId + "|android");
        configServedAt.remove(bundleId + "|ios");
        return app;
    }

    public App app(String bundleId) { return apps.get(bundleId); }

    public List<String> configRequests() { synchronized (configRequests) { return new ArrayList<>(configRequests); } }
    public List<Received> syncs() { synchronized (syncs) { return new ArrayList<>(syncs); } }
    public List<Received> pulses() { synchronized (pulses) { return new ArrayList<>(pulses); } }
    public JsonObject user(String bundleId, String userId) { return users.get(bundleId + "/" + userId); }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/public/config", this::config);
        server.createContext("/v1/u/sync", this::userSync);
        server.createContext("/v1/e/pulse", this::pulse);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void config(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) { send(ex, 405, error("method not allowed")); return; }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String bundleId = q.get("bundle_id");
        String os = q.get("os");
        configRequests.add(bundleId + "|" + os);
        if (bundleId == null || bundleId.isEmpty() || os == null || os.isEmpty()) { send(ex, 400, error("bundle_id and os are required")); return; }
        if (!os.equals("android") && !os.equals("ios")) { send(ex, 400, error("unknown os " + os)); return; }
        App app = apps.get(bundleId);
        if (app == null) { send(ex, 404, error("no config for " + bundleId)); return; }

        long now = System.currentTimeMillis();
        Long servedAt = configServedAt.get(bundleId + "|" + os);
        boolean fromCache = servedAt != null && now - servedAt < CACHE_TTL_SECONDS * 1000;
        if (!fromCache) configServedAt.put(bundleId + "|" + os, now);

        JsonObject o = new JsonObject();
        o.addProperty("bundle_id", bundleId);
        o.addProperty("os", os);
        o.addProperty("minimum_app_version", app.minimumAppVersion);
        o.addProperty("force_update_date", app.forceUpdateDate);
        o.addProperty("store_page", os.equals("android")
                ? "https://play.google.com/store/apps/details?id=" + bundleId : null);
        JsonObject datadog = node(app.datadog);
        datadog.addProperty("percentage", app.datadogPercentage);
        datadog.addProperty("applicationId", key(bundleId, "datadog-app", 36));
        datadog.addProperty("clientToken", "pub" + key(bundleId, "datadog-token", 32));
        o.add("datadog", datadog);
        JsonObject amplitude = node(app.amplitude);
        amplitude.addProperty("region", "EU");
        amplitude.addProperty("applicationkey", key(bundleId, "amplitude", 32));
        o.add("amplitude", amplitude);
        JsonObject singular = node(app.singular);
        singular.addProperty("sdk_key", key(bundleId, "singular-key", 24));
        singular.addProperty("sdk_secret", key(bundleId, "singular-secret", 32));
        o.add("singular", singular);
        JsonObject oneSignal = node(app.oneSignal);
        oneSignal.addProperty("api_id", key(bundleId, "onesignal", 36));
        o.add("one_signal", oneSignal);
        JsonObject appsFlyer = node(app.appsFlyer);
        appsFlyer.addProperty("apps_flyer_key", key(bundleId, "appsflyer", 22));
        appsFlyer.addProperty("apple_app_id", (String) null);
        o.add("apps_flyer", appsFlyer);
        o.add("whitelisted_users", gson.toJsonTree(new ArrayList<String>()));
        o.add("blacklisted_users", gson.toJsonTree(new ArrayList<String>()));
        synchronized (app.qaUsers) { o.add("qa_users", gson.toJsonTree(new ArrayList<>(app.qaUsers))); }
        o.addProperty("from_cache", fromCache);
        o.addProperty("cache_ttl_seconds", CACHE_TTL_SECONDS);
        o.addProperty("cache_available", true);
        send(ex, 200, o);
    }

    private void userSync(HttpExchange ex) throws IOException {
        Received r = receive(ex);
        if (r == null) return;
        String userId = string(r.body, "user_id");
        JsonObject metadata = r.body.has("metadata") && r.body.get("metadata").isJsonObject()
                ? r.body.getAsJsonObject("metadata") : null;
        if (userId == null || userId.isEmpty() || metadata == null) { send(ex, 400, error("user_id and metadata are required")); return; }
        syncs.add(r);
        String k = r.appId + "/" + userId;
        JsonObject user = users.get(k);
        boolean created = user == null;
        if (created) {
            user = new JsonObject();
            user.addProperty("user_id", userId);
            user.addProperty("sync_count", 0);
            users.put(k, user);
        }
        user.add("metadata", metadata);
        if (r.body.has("ids")) user.add("ids", r.body.get("ids"));
        user.addProperty("sync_count", user.get("sync_count").getAsInt() + 1);
        JsonObject out = new JsonObject();
        out.addProperty("user_id", userId);
        out.addProperty("created", created);
        out.addProperty("sync_count", user.get("sync_count").getAsInt());
        send(ex, created ? 201 : 200, out);
    }

    private void pulse(HttpExchange ex) throws IOException {
        Received r = receive(ex);
        if (r == null) return;
        String userId = string(r.body, "user_id");
        String event = string(r.body, "event");
        if (userId == null || userId.isEmpty() || event == null || event.isEmpty()) { send(ex, 400, error("user_id and event are required")); return; }
        if (r.body.has("params") && !r.body.get("params").isJsonObject()) { send(ex, 400, error("params must be an object")); return; }
        pulses.add(r);
        JsonObject out = new JsonObject();
        out.addProperty("accepted", true);
        out.addProperty("event", event);
        synchronized (pulses) {
            out.addProperty("event_count", pulses.stream().filter(p -> p.appId.equals(r.appId)).count());
        }
        send(ex, 202, out);
    }

    /** Checks method, headers and key; answers the error itself and returns null when one fails. */
    private Received receive(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, error("method not allowed")); return null; }
        String appId = ex.getRequestHeaders().getFirst("X-App-ID");
        String key = ex.getRequestHeaders().getFirst("X-Aether-Key");
        String accept = ex.getRequestHeaders().getFirst("Accept");
        if (appId == null || key == null) { send(ex, 401, error("X-App-ID and X-Aether-Key are required")); return null; }
        App app = apps.get(appId);
        if (app == null) { send(ex, 404, error("unknown app " + appId)); return null; }
        if (!app.aetherKey.equals(key)) { send(ex, 403, error("wrong key for " + appId)); return null; }
        JsonObject body;
        try (InputStream in = ex.getRequestBody()) {
            JsonElement e = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!e.isJsonObject()) { send(ex, 400, error("body must be a JSON object")); return null; }
            body = e.getAsJsonObject();
        } catch (RuntimeException e) {
            send(ex, 400, error("body is not JSON"));
            return null;
        }
        return new Received(appId, key, accept, body);
    }

    private static JsonObject node(boolean implementation) {
        JsonObject o = new JsonObject();
        o.addProperty("implementation", implementation);
        return o;
    }

    /** A per-app key: the hex SHA-256 of bundle id and purpose, cut to length. */
    private static String key(String bundleId, String purpose, int length) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((bundleId + ":" + purpose).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            while (sb.length() < length) sb.append(sb);
            return sb.substring(0, length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            m.put(k, v);
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        // One line per request, so a run of the start driver shows what the SDK asked for.
        System.out.println("[integration backend] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
