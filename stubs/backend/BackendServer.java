// Stand-in of the app's backend for local runs and tests: a small HTTP server on 127.0.0.1 answering the app's REST paths and partner sign-in.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Answers the paths of the app's Retrofit interfaces from {@link BackendData}. Member paths need the
 * member's token (the "token" header the app sends, or "ebtoken", or the "euid" cookie) and answer
 * 401 without it. {@link #start()} binds 127.0.0.1 on a free port; {@link #pointApp} points the app at it.
 */
public final class BackendServer {

    /** SharedPreferences file of the app and EndpointManager.CUSTOM. */
    public static final String PREFS_FILE = "com.jalvator";
    public static final int CUSTOM_ENDPOINT = 6;

    private final HttpServer server;
    private HttpsServer tls;
    private SSLContext tlsClientContext;
    private final BackendData data;

    private BackendServer(HttpServer server, BackendData data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server with the data in stubs/backend/data under the working directory. */
    public static BackendServer start() throws IOException {
        return start(Paths.get("stubs", "backend", "data"));
    }

    public static BackendServer start(Path dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        BackendServer backend = new BackendServer(http, new BackendData(dataDir));
        http.createContext("/", backend::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return backend;
    }

    /**
     * Also serves HTTPS, on another port, for clients that take https URLs only (Branch): the key pair
     * is made for 127.0.0.1 by the JDK's keytool into keyStore. Returns an SSLContext that trusts it;
     * a second call returns the same one.
     */
    public synchronized SSLContext startTls(Path keyStore) throws Exception {
        if (tlsClientContext != null) {
            return tlsClientContext;
        }
        char[] pass = "backend".toCharArray();
        Files.createDirectories(keyStore.toAbsolutePath().getParent());
        Files.deleteIfExists(keyStore);
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keyStore.toString(), "-storepass", new String(pass)).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            store.load(in, pass);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(store, pass);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        https.createContext("/", this::handle);
        https.setExecutor(server.getExecutor());
        https.start();
        tls = https;
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
        trust.init(store);
        tlsClientContext = SSLContext.getInstance("TLS");
        tlsClientContext.init(null, trust.getTrustManagers(), null);
        return tlsClientContext;
    }

    public String tlsUrl() {
        return "https://127.0.0.1:" + tls.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        if (tls != null) {
            tls.stop(0);
        }
    }

    /**
     * Writes EndpointManager's CUSTOM setting into the app's preferences file under the app's data
     * directory, the way the debug endpoint screen stores it, keeping the file's other entries. Call
     * before the Application starts: EndpointManager and JalvatorUpdatedApis keep what they read first.
     */
    public static void pointApp(File dataDir, int port) throws Exception {
        String base = "http://127.0.0.1:" + port;
        File file = new File(dataDir, "shared_prefs/" + PREFS_FILE + ".xml");
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document doc = file.isFile() ? builder.parse(file) : builder.newDocument();
        if (doc.getDocumentElement() == null) {
            doc.appendChild(doc.createElement("map"));
        }
        putPref(doc, "int", "endPoint", String.valueOf(CUSTOM_ENDPOINT));
        putPref(doc, "string", "secureApiUrl", base);
        putPref(doc, "string", "searchApiUrl", base);
        putPref(doc, "string", "baseShippingUrl", base + "/apis/v1/");
        putPref(doc, "string", "baseImageUrl", base);
        putPref(doc, "string", "helpWebUrl", base);
        putPref(doc, "string", "feedApiUrl", base + "/graphql");
        file.getParentFile().mkdirs();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
    }

    /** Sets one entry of a SharedPreferences XML map: {@code <int name value/>} or {@code <string name>text</string>}. */
    private static void putPref(Document doc, String type, String name, String value) {
        Element map = doc.getDocumentElement();
        NodeList entries = map.getChildNodes();
        for (int i = entries.getLength() - 1; i >= 0; i--) {
            if (entries.item(i) instanceof Element && name.equals(((Element) entries.item(i)).getAttribute("name"))) {
                map.removeChild(entries.item(i));
            }
        }
        Element entry = doc.createElement(type);
        entry.setAttribute("name", name);
        if ("string".equals(type)) {
            entry.setTextContent(value);
        } else {
            entry.setAttribute("value", value);
        }
        map.appendChild(entry);
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start();
        System.out.println("backend stub listening on " + backend.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private static final class Reply {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        final Map<String, List<String>> headers = new LinkedHashMap<>();

        static Reply json(int code, JsonElement e) {
            Reply r = new Reply();
            r.code = code;
            r.body = BackendData.toJson(e).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Reply html(int code, String html) {
            Reply r = new Reply();
            r.code = code;
            r.type = "text/html; charset=utf-8";
            r.body = html.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        Reply header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }
    }

    private static Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return Reply.json(code, o);
    }

    private static Reply ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return Reply.json(200, o);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            synchronized (data) {
                reply = route(ex);
            }
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }
        if (reply == null) {
            reply = error(404, "not found: " + ex.getRequestURI().getPath());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().put(k, v));
        byte[] body = "HEAD".equals(ex.getRequestMethod()) ? new byte[0] : reply.body;
        ex.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return q;
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return in.readAllBytes();
    }

    private static JsonElement jsonBody(HttpExchange ex) throws IOException {
        String text = new String(body(ex), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? null : JsonParser.parseString(text);
    }

    private static String cookie(HttpExchange ex, String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    /** The member whose token the request carries, or null. */
    private BackendData.Member member(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            token = ex.getRequestHeaders().getFirst("ebtoken");
        }
        if (token == null || token.isEmpty()) {
            token = cookie(ex, "euid");
        }
        BackendData.Member m = token == null ? null : data.members.get(token);
        return m == null || m.deactivated ? null : m;
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1:" + port() : host);
    }

    private static Set<String> fields(Map<String, List<String>> q) {
        String f = BackendData.first(q, "fields");
        return f == null ? Set.of("default", "summary", "attributes", "appattributes") : new HashSet<>(Arrays.asList(f.split(",")));
    }

    private static final Pattern NUM = Pattern.compile("\\d+");

    // ---- routes ----

    private Reply route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
        String base = base(ex);
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String[] seg = path.substring(1).split("/");
        boolean get = "GET".equals(method) || "HEAD".equals(method);

        if (path.startsWith("/apis/v1/members")) {
            return memberRoute(ex, method, seg, q, base);
        }
        if (path.startsWith("/shopping/tickets/stores/") && get) {
            return shoppingTicket(ex, seg, q, base);
        }
        // the app also asks for tickets relative to its shopping base URL (apis/v1/)
        if (path.startsWith("/apis/v1/shopping/tickets/stores/") && get) {
            return shoppingTicket(ex, Arrays.copyOfRange(seg, 2, seg.length), q, base);
        }
        switch (path) {
            case "/apis/v1/stores":
                return get ? stores(q, base) : null;
            case "/apis/v1/categories":
                return Reply.json(200, data.categoriesResponse(base));
            case "/apis/v1/search/store": {
                List<Long> ids = data.searchStores(BackendData.first(q, "q"));
                long start = BackendData.longOr(BackendData.first(q, "start"), 0);
                long rows = BackendData.longOr(BackendData.first(q, "rows"), 50);
                JsonArray list = new JsonArray();
                for (int i = (int) start; i < ids.size() && list.size() < rows; i++) {
                    JsonObject s = new JsonObject();
                    s.addProperty("id", Long.toString(ids.get(i)));
                    list.add(s);
                }
                JsonObject r = new JsonObject();
                r.add("stores", list);
                r.addProperty("total", ids.size());
                return Reply.json(200, r);
            }
            case "/apis/v1/settings":
                return Reply.json(200, data.settings(base));
            case "/apis/v2/mainCarousel":
                return Reply.json(200, data.mainCarousel(base));
            case "/apis/v2/largeCoupon":
                return Reply.json(200, data.largeCoupon(base));
            case "/apis/v1/campaigns":
                return Reply.json(200, data.campaigns(BackendData.first(q, "type"), BackendData.first(q, "name"), base));
            case "/apis/v1/campaign/products":
                return Reply.json(200, data.productCampaign("Product Campaign", base));
            case "/apis/v1/campaign/ad-products":
                return Reply.json(200, data.productCampaign("Ad Products", base));
            case "/apis/v2/product":
                return Reply.json(200, data.storeProducts(BackendData.longParam(BackendData.first(q, "storeId")),
                        BackendData.first(q, "category"), BackendData.longOr(BackendData.first(q, "from"), 0),
                        BackendData.longOr(BackendData.first(q, "size"), 50), base));
            case "/apis/v2/product/search":
                return Reply.json(200, data.searchProducts(q, base));
            case "/apis/v3/product/detail": {
                JsonObject p = data.productDetail(BackendData.first(q, "productId"), BackendData.first(q, "itemGroupId"), base);
                return p == null ? error(404, "no such product") : Reply.json(200, p);
            }
            case "/apis/v1/tabs":
                return Reply.json(200, data.tabsResponse());
            case "/mobile_event": {
                Reply r = Reply.json(200, new JsonObject());
                if (cookie(ex, "REQCOLID") == null) {
                    r.header("Set-Cookie", "REQCOLID=" + UUID.randomUUID() + "; Path=/");
                }
                if (cookie(ex, "event-session-id") == null) {
                    r.header("Set-Cookie", "event-session-id=" + UUID.randomUUID() + "; Path=/");
                }
                return r;
            }
            case "/event/optimizely":
                return BackendData.first(q, "exp") == null ? error(400, "exp is required") : Reply.json(200, new JsonObject());
            case "/usc/appSettings": {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth == null || auth.isEmpty()) {
                    return error(401, "authorization required");
                }
                JsonObject r = new JsonObject();
                r.addProperty("success", true);
                r.add("rCert", new JsonArray());
                return Reply.json(200, r);
            }
            case "/capture":
                if (!"POST".equals(method)) {
                    return null;
                }
                data.captures.add(jsonBody(ex));
                return ok();
            case "/partner/login":
            case "/omni/register":
                return signIn(ex, path, q, base);
            case "/partner/account/delete":
                // the partner's account deletion; its end page is one of the settings' deleteConfirmUrls
                return Reply.html(200, page("Delete your partner account",
                        "<p>Your partner account and its data will be deleted.</p><p><a id=\"delete\" href=\"/partner/account/deleted\">Delete</a></p>"));
            case "/partner/account/deleted":
                return Reply.html(200, page("Partner account deleted", "<p>Returning to the app.</p>"));
            case "/omni/mobile":
                return Reply.html(200, page("Signed in", "<p>You are signed in. Returning to the app.</p>"));
            case "/poikatsu":
                return poikatsuPage();
            case "/v1/install":
            case "/v1/open":
                // The link-attribution server (Branch, over HTTPS): it knows no app, so it refuses every
                // Branch key the way the real one refuses an unknown key
                return error(400, "Invalid or missing app id, Branch key, or secret");
            default:
                break;
        }
        if (seg.length == 4 && path.startsWith("/apis/v1/stores/") && NUM.matcher(seg[3]).matches()) {
            return storeById(Long.parseLong(seg[3]), q, base);
        }
        if (seg.length == 5 && path.startsWith("/apis/v1/coupons/stores/") && NUM.matcher(seg[4]).matches()) {
            long storeId = Long.parseLong(seg[4]);
            if (!data.stores.containsKey(storeId)) {
                return error(404, "no such store");
            }
            JsonObject r = new JsonObject();
            r.add("coupons", data.storeCoupons(storeId, base));
            return Reply.json(200, r);
        }
        if (seg.length == 4 && path.startsWith("/apis/v1/coupons/") && NUM.matcher(seg[3]).matches()) {
            JsonObject c = data.coupons.get(Long.parseLong(seg[3]));
            return c == null ? error(404, "no such coupon") : Reply.json(200, data.coupon(c, base));
        }
        if (seg.length == 4 && path.startsWith("/apis/v1/campaigns/") && NUM.matcher(seg[3]).matches()) {
            JsonObject c = data.campaigns.get(Long.parseLong(seg[3]));
            return c == null ? error(404, "no such campaign") : Reply.json(200, data.campaign(c, base));
        }
        if (seg.length == 4 && path.startsWith("/apis/v1/tabs/")) {
            JsonObject r = data.tabContent(seg[3], base);
            return r == null ? error(404, "no such tab") : Reply.json(200, r);
        }
        if (seg.length == 4 && "inputs".equals(seg[0]) && "tag".equals(seg[2]) && "POST".equals(method)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("token", seg[1]);
            entry.addProperty("tag", seg[3]);
            entry.add("event", jsonBody(ex));
            data.logs.add(entry);
            JsonObject r = new JsonObject();
            r.addProperty("response", "ok");
            return Reply.json(200, r);
        }
        if (seg.length >= 2 && "shop".equals(seg[0])) {
            return shopPage(seg);
        }
        // the app also builds image URLs under /image/ on the image base URL
        if (seg.length >= 2 && ("img".equals(seg[0]) || "image".equals(seg[0]))) {
            return image(path);
        }
        return null;
    }

    private Reply stores(Map<String, List<String>> q, String base) {
        Set<String> fields = fields(q);
        JsonArray list = new JsonArray();
        String ids = BackendData.first(q, "id");
        if (ids == null || ids.isEmpty()) {
            data.stores.values().forEach(s -> list.add(data.store(s, fields, base)));
        } else {
            for (String id : ids.split(",")) {
                Long storeId = BackendData.longParam(id.trim());
                if (storeId != null && data.stores.containsKey(storeId)) {
                    list.add(data.store(data.stores.get(storeId), fields, base));
                }
            }
        }
        JsonObject r = new JsonObject();
        r.add("stores", list);
        r.addProperty("total", list.size());
        return Reply.json(200, r);
    }

    private Reply storeById(long id, Map<String, List<String>> q, String base) {
        JsonObject s = data.stores.get(id);
        if (s == null) {
            return error(404, "no such store");
        }
        Set<String> fields = fields(q);
        if (fields.contains("similar")) {
            JsonObject r = new JsonObject();
            r.addProperty("id", id);
            r.add("similarStores", data.similarStores(id));
            return Reply.json(200, r);
        }
        if (fields.equals(Set.of("averageReportingHours"))) {
            JsonObject r = new JsonObject();
            r.addProperty("id", id);
            r.addProperty("averageReportingHours", s.get("averageReportingHours").getAsLong());
            return Reply.json(200, r);
        }
        return Reply.json(200, data.store(s, fields, base));
    }

    private Reply memberRoute(HttpExchange ex, String method, String[] seg, Map<String, List<String>> q, String base) throws IOException {
        String rest = String.join("/", Arrays.copyOfRange(seg, 3, seg.length));
        BackendData.Member m = member(ex);
        if ("pushnotifications".equals(rest) && "POST".equals(method)) {
            return pushNotifications(ex, m);
        }
        if (m == null) {
            return error(401, "member token required");
        }
        switch (method + " " + rest) {
            case "GET details":
                return Reply.json(200, data.memberDetails(m, Boolean.parseBoolean(BackendData.first(q, "masked")), base));
            case "GET earnings":
                return Reply.json(200, data.earnings(m, null));
            case "GET cashbackpayments":
                return Reply.json(200, data.payments(m));
            case "GET trackingtickets":
                return Reply.json(200, data.tickets(m, BackendData.longOr(BackendData.first(q, "start"), 0),
                        BackendData.longOr(BackendData.first(q, "rows"), 50), BackendData.first(q, "date")));
            case "GET bonus/list":
                return Reply.json(200, data.bonuses(m));
            case "POST bonus/actionbased/assign": {
                Long bonusId = BackendData.longParam(BackendData.first(q, "bonusId"));
                return bonusId != null && data.assignBonus(m, bonusId) ? Reply.json(200, new JsonObject()) : error(404, "no such bonus");
            }
            case "POST deactivate":
                m.deactivated = true;
                return Reply.json(200, new JsonObject());
            case "GET favorites/stores":
                return Reply.json(200, "true".equals(BackendData.first(q, "recommend")) ? data.recommends(m) : data.favorites(m));
            case "POST favorites/stores": {
                JsonElement body = jsonBody(ex);
                if (body == null || !body.isJsonObject()) {
                    return error(400, "favorites are required");
                }
                List<Long> added = new ArrayList<>();
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonArray()) {
                        for (JsonElement id : e.getValue().getAsJsonArray()) {
                            if (!data.stores.containsKey(id.getAsLong())) {
                                return error(400, "no such store: " + id);
                            }
                            added.add(id.getAsLong());
                        }
                    }
                }
                for (long id : added) {
                    if (m.favorites.add(id)) {
                        m.favoriteAdded.put(id, System.currentTimeMillis());
                    }
                }
                return Reply.json(200, new JsonObject());
            }
            case "DELETE favorites/stores": {
                List<String> ids = q.getOrDefault("id", List.of());
                if (ids.isEmpty()) {
                    return error(400, "id is required");
                }
                for (String id : ids) {
                    for (String one : id.split(",")) {
                        Long storeId = BackendData.longParam(one.trim());
                        if (storeId != null) {
                            m.favorites.remove(storeId);
                            m.favoriteAdded.remove(storeId);
                        }
                    }
                }
                return Reply.json(200, new JsonObject());
            }
            case "GET subscriptions":
            case "POST subscriptions": {
                if ("POST".equals(method)) {
                    JsonElement body = jsonBody(ex);
                    data.updateSubscriptions(m, body != null && body.isJsonObject() ? body.getAsJsonObject() : null);
                }
                JsonObject r = new JsonObject();
                r.add("subscriptions", m.subscriptions.deepCopy());
                return Reply.json(200, r);
            }
            default:
                break;
        }
        if ("GET".equals(method) && seg.length == 5 && "cashbackpayments".equals(seg[3]) && NUM.matcher(seg[4]).matches()) {
            long id = Long.parseLong(seg[4]);
            return data.hasPayment(m, id) ? Reply.json(200, data.earnings(m, id)) : error(404, "no such payment");
        }
        return null;
    }

    /** With a member token the device is registered to the member; without, it is deregistered. */
    private Reply pushNotifications(HttpExchange ex, BackendData.Member m) throws IOException {
        JsonElement body = jsonBody(ex);
        if (body == null || !body.isJsonObject()) {
            return error(400, "device is required");
        }
        JsonObject device = body.getAsJsonObject();
        Set<String> values = new HashSet<>();
        for (Map.Entry<String, JsonElement> e : device.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isString() && !e.getValue().getAsString().isEmpty()) {
                values.add(e.getValue().getAsString());
            }
        }
        data.devices.removeIf(d -> d.entrySet().stream().anyMatch(e -> e.getValue().isJsonPrimitive()
                && e.getValue().getAsJsonPrimitive().isString() && values.contains(e.getValue().getAsString())));
        if (m != null) {
            JsonObject registered = device.deepCopy();
            registered.addProperty("memberId", m.id());
            data.devices.add(registered);
        }
        return Reply.json(200, new JsonObject());
    }

    /** Starts a shopping trip: a tracking ticket (kept for the member when signed in) and the store's link. */
    private Reply shoppingTicket(HttpExchange ex, String[] seg, Map<String, List<String>> q, String base) {
        Long storeId = seg.length > 3 ? BackendData.longParam(seg[3]) : null;
        JsonObject store = storeId == null ? null : data.stores.get(storeId);
        if (store == null) {
            return error(404, "no such store");
        }
        BackendData.Member m = member(ex);
        JsonObject ticket = data.addTicket(m, storeId, System.currentTimeMillis() / 1000);
        String link = base + "/shop/" + store.get("urlName").getAsString();
        if (seg.length > 5 && "coupons".equals(seg[4])) {
            link += "?coupon=" + seg[5];
        }
        link += (link.contains("?") ? "&" : "?") + "trk=" + ticket.get("trackingNumber").getAsString();
        JsonObject r = new JsonObject();
        r.addProperty("trackingNumber", ticket.get("trackingNumber").getAsString());
        r.addProperty("storeName", store.get("name").getAsString());
        r.add("totalReward", ticket.get("totalReward"));
        r.addProperty("link", link);
        return Reply.json(200, r);
    }

    // ---- pages ----

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    /**
     * Partner sign-in and register pages. GET shows the form; POST checks it, sets the "euid" cookie
     * to the member's token and sends the browser on to the target URL with id and email (and
     * signedup=true after registering).
     */
    private Reply signIn(HttpExchange ex, String path, Map<String, List<String>> q, String base) throws IOException {
        boolean register = path.startsWith("/omni/register");
        String target = BackendData.first(q, "targetUrl");
        if ("POST".equals(ex.getRequestMethod())) {
            Map<String, List<String>> form = query(new String(body(ex), StandardCharsets.UTF_8));
            if (target == null) {
                target = BackendData.first(form, "targetUrl");
            }
            String email = BackendData.first(form, "email");
            String password = BackendData.first(form, "password");
            BackendData.Member m = null;
            String problem;
            if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
                problem = "Enter your e-mail and password.";
            } else {
                m = register ? data.register(email, password) : data.signIn(email, password);
                problem = m == null ? (register ? "That e-mail is already registered." : "The e-mail or password is wrong.") : null;
            }
            if (m != null) {
                String to = target == null || target.isEmpty() ? "/omni/mobile" : target;
                to += (to.contains("?") ? "&" : "?") + "id=" + m.id() + "&email="
                        + URLEncoder.encode(m.profile.get("emailAddress").getAsString(), StandardCharsets.UTF_8)
                        + (register ? "&signedup=true" : "");
                Reply r = Reply.html(302, page("Signing in", "<a href=\"" + esc(to) + "\">Continue</a>"));
                r.header("Set-Cookie", "euid=" + m.profile.get("token").getAsString() + "; Path=/");
                r.header("Location", to);
                return r;
            }
            return Reply.html(200, form(register, target, problem));
        }
        return Reply.html(200, form(register, target, null));
    }

    private static String form(boolean register, String target, String problem) {
        String action = register ? "/omni/register" : "/partner/login";
        return page(register ? "Create an account" : "Sign in",
                (problem == null ? "" : "<p id=\"error\">" + esc(problem) + "</p>")
                        + "<form method=\"post\" action=\"" + action + "\">"
                        + "<input type=\"hidden\" name=\"targetUrl\" value=\"" + esc(target) + "\">"
                        + "<p><label>E-mail <input type=\"email\" name=\"email\" id=\"email\"></label></p>"
                        + "<p><label>Password <input type=\"password\" name=\"password\" id=\"password\"></label></p>"
                        + "<p><button type=\"submit\" id=\"submit\">" + (register ? "Register" : "Sign in") + "</button></p></form>"
                        + (register ? "" : "<p><a href=\"/omni/register?targetUrl=" + esc(target == null ? "" : target)
                        + "\">Create an account</a></p>"));
    }

    /** The Play tab's points-activity page (EndpointManager.PLAY_PATH): the active campaigns. */
    private Reply poikatsuPage() {
        StringBuilder list = new StringBuilder("<ul>");
        for (JsonObject c : data.campaigns.values()) {
            if (data.active(c)) {
                list.append("<li>").append(esc(c.get("name").getAsString())).append("</li>");
            }
        }
        return Reply.html(200, page("Earn points", "<p>Shop through these campaigns to earn points.</p>" + list + "</ul>"));
    }

    /** A store's landing page, where a shopping trip ends. */
    private Reply shopPage(String[] seg) {
        for (JsonObject s : data.stores.values()) {
            if (s.get("urlName").getAsString().equals(seg[1])) {
                return Reply.html(200, page(s.get("name").getAsString(),
                        "<p>" + esc(s.get("description").getAsString()) + "</p>"
                                + (seg.length > 2 && data.products.containsKey(seg[2])
                                ? "<p>" + esc(data.products.get(seg[2]).get("name").getAsString()) + "</p>" : "")));
            }
        }
        return null;
    }

    /** A plain placeholder image: one solid colour chosen from the path, so different images tell apart. */
    private static Reply image(String path) throws IOException {
        int size = 64;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Reply r = new Reply();
        r.type = "image/png";
        r.body = out.toByteArray();
        return r;
    }
}
