// Stand-in server (not the real backend): answers the app's HTTP calls on 127.0.0.1 for the hosts
// api2.app.example, www.app.example, assets.example, maps.googleapis.com, service.example and
// www.vendor.example, from its own in-memory state (see Store).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";

    private static StandInServer running;

    private final Store store;

    private StandInServer(Store store) {
        this.store = store;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-in server running (https " + Integer.getInteger("standin.httpsPort", 443)
                + ", http " + Integer.getInteger("standin.httpPort", 80) + ")");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM; later calls (also from another class loader) do nothing. */
    public static synchronized void start() {
        if (running != null || Boolean.getBoolean("standin.running")) {
            return;
        }
        Exception[] failure = new Exception[1];
        // Started from a daemon thread, so the servers' own threads are daemons too.
        Thread starter = new Thread(() -> {
            try {
                running = launch();
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "standin-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] instanceof BindException) {
            System.err.println("standin: port in use, assuming a stand-in server already runs: " + failure[0]);
        } else if (failure[0] != null) {
            throw new IllegalStateException("standin: could not start", failure[0]);
        }
        System.setProperty("standin.running", "true");
    }

    private static StandInServer launch() throws Exception {
        String seedPath = System.getProperty("standin.seed", "stubs/standin/seed.json");
        StandInServer server = new StandInServer(new Store(new JSONObject(Files.readString(Path.of(seedPath)))));
        InetAddress local = InetAddress.getByName("127.0.0.1");

        KeyStore keys = KeyStore.getInstance("JKS");
        String keystore = System.getProperty("standin.keystore");
        if (keystore == null) {
            throw new IllegalStateException("system property standin.keystore is not set");
        }
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "standin".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, Integer.getInteger("standin.httpsPort", 443)), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress(local, Integer.getInteger("standin.httpPort", 80)), 0);
        for (HttpServer s : new HttpServer[] {https, http}) {
            s.createContext("/", server::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
        return server;
    }

    // ---- one exchange --------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = hostOf(ex);
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            switch (host) {
                case "api2.app.example":
                    api(ex, path.substring(1), query, body);
                    break;
                case "www.app.example":
                    web(ex, path, query, body);
                    break;
                case "assets.example":
                    if (path.equals("/mobile_assets/android-upgrade.json")) {
                        send(ex, 200, "application/json", store.upgrade.toString());
                    } else {
                        send(ex, 404, HTML, "Not found");
                    }
                    break;
                case "maps.googleapis.com":
                    maps(ex, path, query);
                    break;
                case "service.example":
                    page(ex, "Signup", "<p>Returning to the app...</p>");
                    break;
                case "www.vendor.example":
                    image(ex, "default-avatar", 100, 100);
                    break;
                default:
                    send(ex, 404, HTML, "Unknown host " + host);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, JSON, "{}");
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, Map<String, String> query, byte[] body) throws IOException {
        String me = verify(ex, body);
        if (me == null) {
            send(ex, 401, JSON, "{\"error\":{\"oauth\":\"Bad or missing OAuth signature\"}}");
            return;
        }
        try {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JSONObject json = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
            send(ex, 200, JSON, store.api(path, query, json, me).toString());
        } catch (Store.Fail f) {
            send(ex, f.status, JSON, f.body.toString());
        } catch (JSONException e) {
            send(ex, 400, JSON, "{\"error\":{\"json\":\"" + e.getMessage().replace("\"", "'") + "\"}}");
        }
    }

    private void web(HttpExchange ex, String path, Map<String, String> query, byte[] body) throws Exception {
        String[] p = path.split("/");
        if (path.equals("/oauth/xauth_access_token")) {
            // xAuth: the credentials come in the signed form body, never in the URL.
            Map<String, String> credentials = form(new String(body, StandardCharsets.UTF_8));
            String[] token = verify(ex, body) == null ? null
                    : store.login(credentials.getOrDefault("x_auth_username", ""), credentials.getOrDefault("x_auth_password", ""));
            if (token == null) {
                send(ex, 401, "text/plain; charset=utf-8", "Invalid credentials");
            } else {
                send(ex, 200, "application/x-www-form-urlencoded",
                        "oauth_token=" + token[0] + "&oauth_token_secret=" + token[1]);
            }
        } else if (p.length == 3 && p[1].equals("socialsignup") && (p[2].equals("facebook") || p[2].equals("linkedin"))) {
            String service = p[2], name = service.equals("facebook") ? "Facebook" : "LinkedIn";
            String token = store.newSocialProfile(service);
            page(ex, name + " sign-in (stand-in)",
                    "<p>This page stands in for signing in with " + name + ". It has made up a profile for you.</p>"
                    + "<p><a href=\"https://service.example/socialsignup/" + service + "?access_token=" + token
                    + "\">Continue</a></p><p><a href=\"https://service.example/socialsignup/cancelled\">Cancel</a></p>");
        } else if (p.length == 4 && p[1].equals("images")) {
            byte[] jpeg = store.uploaded(p[2]);
            if (jpeg != null) {
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                ex.sendResponseHeaders(200, jpeg.length);
                ex.getResponseBody().write(jpeg);
            } else {
                int px = Integer.parseInt(p[3].replaceAll("\\D", ""));
                image(ex, p[2], px, px);
            }
        } else {
            send(ex, 404, HTML, "Not found");
        }
    }

    /**
     * This stands in for Google's Geocoding and Static Maps APIs but does less. An API key or any
     * other parameter not read here is ignored, while Google rejects requests without a valid key.
     * A reverse lookup gives at most one locality result with no address_components or place_id,
     * which Google's results carry. That result is the seed place nearest the point, however far
     * away. ZERO_RESULTS comes only when the places table is empty.
     */
    private void maps(HttpExchange ex, String path, Map<String, String> query) throws Exception {
        if (path.equals("/maps/api/geocode/json")) {
            String[] latlng = query.getOrDefault("latlng", "0,0").split(",");
            double lat = Double.parseDouble(latlng[0]), lon = Double.parseDouble(latlng[1]);
            JSONObject place = store.nearestPlace(lat, lon);
            JSONObject answer = new JSONObject().put("status", "ZERO_RESULTS").put("results", new org.json.JSONArray());
            if (place != null) {
                JSONObject location = new JSONObject().put("lat", place.getDouble("lat")).put("lng", place.getDouble("lon"));
                JSONObject geometry = new JSONObject().put("location", location);
                // As Google's, a result has bounds only where the place has them.
                if (place.has("north")) {
                    geometry.put("bounds", new JSONObject()
                            .put("northeast", new JSONObject().put("lat", place.getDouble("north")).put("lng", place.getDouble("east")))
                            .put("southwest", new JSONObject().put("lat", place.getDouble("south")).put("lng", place.getDouble("west"))));
                }
                answer.put("status", "OK").put("results", new org.json.JSONArray().put(new JSONObject()
                        .put("types", new org.json.JSONArray().put("locality").put("political"))
                        .put("formatted_address", place.getString("name"))
                        .put("geometry", geometry)));
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toString());
        } else if (path.equals("/maps/api/staticmap")) {
            // Google draws a real map, but here the answer is a flat one-colour PNG whose colour
            // follows the center parameter. Its size is the requested size times scale, clamped to
            // 1..2048 px by image rather than by Google's own size limits.
            String[] size = query.getOrDefault("size", "100x100").split("x");
            int scale = Integer.parseInt(query.getOrDefault("scale", "1"));
            image(ex, "map-" + query.get("center"), Integer.parseInt(size[0]) * scale, Integer.parseInt(size[1]) * scale);
        } else {
            send(ex, 404, HTML, "Not found");
        }
    }

    // ---- OAuth 1.0a (RFC 5849, HMAC-SHA1) ------------------------------------------------------

    /**
     * Checks the OAuth signature of a request. Returns the token's user id, "" for a request signed
     * with the consumer pair only, or null when the signature, consumer or token is not right.
     */
    private String verify(HttpExchange ex, byte[] body) {
        List<String[]> params = new ArrayList<>(pairs(ex.getRequestURI().getRawQuery()));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "OAuth ", 0, 6)) {
            for (String part : auth.substring(6).split(",")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && !kv[0].equals("realm")) {
                    params.add(new String[] {decode(kv[0]), decode(kv[1].replaceAll("^\"|\"$", ""))});
                }
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("application/x-www-form-urlencoded")) {
            params.addAll(pairs(new String(body, StandardCharsets.UTF_8)));
        }
        // The expected signature is always computed with HMAC-SHA1, whatever
        // oauth_signature_method says, although RFC 5849 also defines PLAINTEXT and RSA-SHA1.
        // oauth_timestamp and oauth_nonce only enter the base string and are never checked for age
        // or reuse.
        String signature = null, consumer = null, token = "";
        List<String[]> encoded = new ArrayList<>();
        for (String[] kv : params) {
            switch (kv[0]) {
                case "oauth_signature":
                    signature = kv[1];
                    continue;
                case "oauth_consumer_key":
                    consumer = kv[1];
                    break;
                case "oauth_token":
                    token = kv[1];
                    break;
                default:
            }
            encoded.add(new String[] {enc(kv[0]), enc(kv[1])});
        }
        if (signature == null || !store.consumerKey.equals(consumer)) {
            return null;
        }
        String[] tokenInfo = token.isEmpty() ? new String[] {"", ""} : store.token(token);
        if (tokenInfo == null) {
            return null;
        }
        encoded.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        List<String> joined = new ArrayList<>();
        for (String[] kv : encoded) {
            joined.add(kv[0] + "=" + kv[1]);
        }
        String https = ex instanceof HttpsExchange ? "https" : "http";
        String host = hostOf(ex), port = portOf(ex);
        String url = https + "://" + host + (port.isEmpty() || port.equals(https.equals("https") ? "443" : "80") ? "" : ":" + port)
                + ex.getRequestURI().getRawPath();
        String base = ex.getRequestMethod().toUpperCase() + "&" + enc(url) + "&" + enc(String.join("&", joined));
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            String key = enc(store.consumerSecret) + "&" + enc(tokenInfo[0]);
            mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = java.util.Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(signature) ? tokenInfo[1] : null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8)
                .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    // ---- plumbing ------------------------------------------------------------------------------

    private static String hostOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
    }

    private static String portOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null && host.matches(".*:\\d+") ? host.substring(host.lastIndexOf(':') + 1) : "";
    }

    private static List<String[]> pairs(String raw) {
        List<String[]> out = new ArrayList<>();
        if (raw != null && !raw.isEmpty()) {
            for (String part : raw.split("&")) {
                String[] kv = part.split("=", 2);
                out.add(new String[] {decode(kv[0]), kv.length == 2 ? decode(kv[1]) : ""});
            }
        }
        return out;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String[] kv : pairs(raw)) {
            map.put(kv[0], kv[1]);
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void page(HttpExchange ex, String title, String content) throws IOException {
        send(ex, 200, HTML, "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + content + "</body></html>");
    }

    private static void image(HttpExchange ex, String name, int w, int h) throws IOException {
        byte[] png = Png.solid(name, Math.max(1, Math.min(w, 2048)), Math.max(1, Math.min(h, 2048)));
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        ex.getResponseBody().write(png);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
