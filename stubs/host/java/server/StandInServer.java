/*
 * Stand-in for the CRM and marker servers the app talks to (tests and local runs only): one JDK
 * HTTP server on 127.0.0.1:18765 serving both base URLs of the app's param_crm_url (/crm) and
 * param_marker_url (/marker), every endpoint BSApi calls, computed from StandInStore's data.
 * CRM replies are the BSResponse envelope (Status, Error{Code, Message}, Result): sign-in by the
 * app's salted hash, tokens and their refresh, user info, the test request, the public key
 * certificate, device registration and tag signing. Marker replies are the bare data classes; a
 * marker-side failure is HTTP 400 with the message as body. Error codes are the app's strings
 * error_access_token_expired (TOKEN_EXPIRED) and error_session_expired (SESSION_EXPIRED); a
 * missing or foreign token gets HTTP 401. Tests start it in-process with start() and steer it
 * with the static hooks below; main() runs it alone (seed file: -Dstandin.data, default
 * stubs/server-data.json from the working directory).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class StandInServer {
    public static final int PORT = 18765;
    static final String TOKEN_EXPIRED = "TOKEN_EXPIRED";
    static final String SESSION_EXPIRED = "SESSION_EXPIRED";
    private static final long ACCESS_SECONDS = 30 * 60;
    private static final long REFRESH_SECONDS = 7 * 24 * 3600;

    private static StandInServer running;

    private final HttpServer http;
    private final StandInKeys keys = new StandInKeys();
    private StandInStore store;
    private final Set<String> sessions = new HashSet<>();
    private final Map<String, String> failures = new HashMap<>();
    private int expiredAccessTokens;

    private StandInServer() throws IOException {
        store = new StandInStore(Paths.get(System.getProperty("standin.data", "stubs/server-data.json")));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server once per JVM (class loader) and returns it. */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start on port " + PORT, e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) running.http.stop(0);
        running = null;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in CRM and marker servers: http://127.0.0.1:" + PORT + "/crm and /marker");
        Thread.currentThread().join();
    }

    // --- hooks for tests ---------------------------------------------------------------------

    /** Reloads the seed data and drops pending hooks; sessions and the key stay. */
    public static void reset() throws IOException {
        synchronized (running) {
            running.store = new StandInStore(Paths.get(System.getProperty("standin.data", "stubs/server-data.json")));
            running.failures.clear();
            running.expiredAccessTokens = 0;
        }
    }

    /** The next count access tokens (sign-in or refresh) are issued already expired, a day ago. */
    public static void issueExpiredAccessTokens(int count) {
        synchronized (running) {
            running.expiredAccessTokens = count;
        }
    }

    /** Ends every session: their tokens then get SESSION_EXPIRED (CRM) or 401 (marker). */
    public static void expireSessions() {
        synchronized (running) {
            running.sessions.clear();
        }
    }

    /**
     * The next request whose path ends with endpoint (e.g. "Marker/init", "Sec/Authenticate")
     * fails with this message: an error envelope on the CRM, HTTP 400 on the marker server.
     */
    public static void failNext(String endpoint, String message) {
        synchronized (running) {
            running.failures.put(endpoint.toLowerCase(Locale.ROOT), message);
        }
    }

    /** A marker as Marker/query shows it (with BP, MarkerType, AssignRule), or null. */
    public static JsonObject marker(long id) {
        synchronized (running) {
            return running.store.view("markers", id);
        }
    }

    public static JsonObject markerBySn(long sn) {
        synchronized (running) {
            return running.store.view("markers", running.store.bySn(sn));
        }
    }

    /** Copies of a table's rows as the queries show them: markers, checkDocs, devices ... */
    public static List<JsonObject> rows(String table) {
        synchronized (running) {
            List<JsonObject> res = new ArrayList<>();
            for (JsonObject r : running.store.table(table)) res.add(running.store.view(table, r));
            return res;
        }
    }

    /** Adds a row (markerTypes, placements, checkRules, regulations ...); returns its ID. */
    public static long addRow(String table, JsonObject row) {
        synchronized (running) {
            return running.store.add(table, row.deepCopy());
        }
    }

    // --- HTTP ----------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean crm = path.startsWith("/crm/");
        try {
            synchronized (this) {
                String failure = null;
                for (String end : failures.keySet()) {
                    if (path.toLowerCase(Locale.ROOT).endsWith(end)) failure = end;
                }
                if (failure != null) failure = failures.remove(failure);
                if (failure != null) {
                    if (crm) send(ex, 200, error("ERROR", failure));
                    else send(ex, 400, failure);
                } else if (crm) {
                    crm(ex, path.substring(4).replaceFirst("^/v\\d+/", "/").toLowerCase(Locale.ROOT), body);
                } else if (path.startsWith("/marker/")) {
                    marker(ex, path.substring(7).toLowerCase(Locale.ROOT), body);
                } else {
                    send(ex, 404, "Не найдено");
                }
            }
        } catch (RuntimeException e) {
            String message = e.getMessage() == null ? e.toString() : e.getMessage();
            if (crm) send(ex, 200, error("ERROR", message));
            else send(ex, 400, message);
        }
    }

    private static void send(HttpExchange ex, int status, Object reply) throws IOException {
        boolean json = reply instanceof JsonElement;
        byte[] bytes = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject r = new JsonObject();
        r.addProperty("Status", "ok");
        r.add("Result", result);
        return r;
    }

    private static JsonObject error(String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("Code", code);
        e.addProperty("Message", message);
        JsonObject r = new JsonObject();
        r.addProperty("Status", "error");
        r.add("Error", e);
        return r;
    }

    /** Form fields of an application/x-www-form-urlencoded body. */
    private static Map<String, String> form(String body) {
        Map<String, String> res = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) res.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return res;
    }

    // --- tokens ----------------------------------------------------------------------------

    private JsonObject user(long id) {
        for (JsonObject u : store.table("users")) {
            if (StandInStore.num(u, "Id") == id) return u;
        }
        return null;
    }

    private JsonObject tokens(JsonObject user, String session) {
        long now = System.currentTimeMillis() / 1000;
        long accessExp = now + ACCESS_SECONDS;
        if (expiredAccessTokens > 0) {
            expiredAccessTokens--;
            accessExp = now - 24 * 3600;
        }
        JsonObject res = new JsonObject();
        res.add("AccessToken", token(user, session, StandInKeys.ACCESS, now, accessExp));
        res.add("RefreshToken", token(user, session, StandInKeys.REFRESH, now, now + REFRESH_SECONDS));
        return res;
    }

    /** BSDCToken: the signed token, its expiry as the app's date_iso_format_tz in UTC, its type. */
    private JsonObject token(JsonObject user, String session, String type, long now, long exp) {
        JsonObject claims = new JsonObject();
        claims.addProperty("nbf", now);
        claims.addProperty("iat", now);
        claims.addProperty("exp", exp);
        claims.addProperty("userId", String.valueOf(StandInStore.num(user, "Id")));
        claims.addProperty("unique_name", StandInStore.str(user, "Name"));
        claims.addProperty("sessionKey", session);
        claims.addProperty("tokenTypeId", type);
        // one role is a plain string, several a list, as parseRoles accepts
        JsonArray roles = user.getAsJsonArray("Roles");
        claims.add("userRoleId", roles.size() == 1 ? roles.get(0) : roles);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject t = new JsonObject();
        t.addProperty("Value", keys.token(claims));
        t.addProperty("UtcExpiresDt", utc.format(new Date(exp * 1000)));
        t.addProperty("TokenType", Integer.parseInt(type));
        return t;
    }

    /** The claims of a live token of the type, or the error code that tells why not (null: none). */
    private Object check(String token, String type) {
        JsonObject claims = keys.claims(token);
        if (claims == null || !type.equals(StandInStore.str(claims, "tokenTypeId"))) return null;
        if (!sessions.contains(StandInStore.str(claims, "sessionKey"))) return SESSION_EXPIRED;
        if (StandInStore.num(claims, "exp") <= System.currentTimeMillis() / 1000) {
            return type.equals(StandInKeys.ACCESS) ? TOKEN_EXPIRED : SESSION_EXPIRED;
        }
        return claims;
    }

    private Object bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return check(auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null, StandInKeys.ACCESS);
    }

    // --- CRM -------------------------------------------------------------------------------

    private void crm(HttpExchange ex, String route, String body) throws IOException {
        Map<String, String> form = form(body);
        switch (route) {
            case "/sec/authenticate": {
                JsonObject user = null;
                for (JsonObject u : store.table("users")) {
                    if (u.get("Login").getAsString().equalsIgnoreCase(form.get("login"))) user = u;
                }
                if (user == null || !StandInKeys.passwordMatches(StandInStore.str(user, "PasswordHash"), form.get("password"), form.get("passwordKey"))) {
                    send(ex, 200, error("INVALID_LOGIN", "Неверный логин или пароль"));
                    return;
                }
                String session = UUID.randomUUID().toString();
                sessions.add(session);
                send(ex, 200, ok(tokens(user, session)));
                return;
            }
            case "/sec/refreshtoken": {
                Object claims = check(form.get("token"), StandInKeys.REFRESH);
                JsonObject user = claims instanceof JsonObject ? user(StandInStore.num((JsonObject) claims, "userId")) : null;
                if (user == null) {
                    send(ex, 200, error(SESSION_EXPIRED, "Сессия истекла. Войдите снова"));
                    return;
                }
                send(ex, 200, ok(tokens(user, StandInStore.str((JsonObject) claims, "sessionKey"))));
                return;
            }
            case "/srv/getpublickey":
                send(ex, 200, ok(new JsonPrimitive(keys.certificate)));
                return;
            default:
        }
        Object claims = bearer(ex);
        if (!(claims instanceof JsonObject)) {
            if (claims == null) send(ex, 401, "Требуется вход");
            else send(ex, 200, error((String) claims, TOKEN_EXPIRED.equals(claims) ? "Срок действия токена истёк" : "Сессия истекла. Войдите снова"));
            return;
        }
        JsonObject user = user(StandInStore.num((JsonObject) claims, "userId"));
        switch (route) {
            case "/bssrv/getuserinfo": {
                JsonObject info = user.deepCopy();
                info.remove("Login");
                info.remove("PasswordHash");
                info.remove("Roles");
                send(ex, 200, ok(info));
                return;
            }
            case "/src/request":
            case "/src/request3":
                send(ex, 200, ok(new JsonPrimitive(String.format(Locale.ROOT, "%s %s: пользователь %s, Content-Type %s, тело %d байт",
                        ex.getRequestMethod(), route.substring(1), user.get("Login").getAsString(),
                        ex.getRequestHeaders().getFirst("Content-Type"), body.getBytes(StandardCharsets.UTF_8).length))));
                return;
            case "/device/checkandregister": {
                String device = form.get("deviceNumber");
                boolean known = false;
                for (JsonObject d : store.table("devices")) known |= device.equals(StandInStore.str(d, "DeviceNumber"));
                if (!known) {
                    JsonObject d = new JsonObject();
                    d.addProperty("DeviceNumber", device);
                    d.addProperty("UserID", StandInStore.num(user, "Id"));
                    d.addProperty("RegisteredDT", StandInStore.now());
                    store.add("devices", d);
                }
                // signed: the device number followed by the UTC day, month and year, no padding
                Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                String data = device + utc.get(Calendar.DAY_OF_MONTH) + (utc.get(Calendar.MONTH) + 1) + utc.get(Calendar.YEAR);
                send(ex, 200, ok(new JsonPrimitive(Base64.getEncoder().encodeToString(keys.sign(data)))));
                return;
            }
            case "/marker/sign": {
                // the tag keeps the signature of its serial number followed by the marker id
                String sign = Base64.getEncoder().encodeToString(keys.sign(form.get("markerSerialNumber") + form.get("markerId")));
                String h = StandInKeys.sha256(sign);
                JsonObject info = new JsonObject();
                info.addProperty("Version", 1);
                info.addProperty("Sign", sign);
                info.addProperty("Pwd", h.substring(0, 4));
                info.addProperty("Pack", h.substring(4, 6));
                info.addProperty("Chc", h.substring(6, 10));
                send(ex, 200, ok(info));
                return;
            }
            default:
                send(ex, 404, "Не найдено");
        }
    }

    // --- marker server ---------------------------------------------------------------------

    private static final Map<String, String> QUERIES = Map.of(
            "/markertype/query", "markerTypes", "/placement/query", "placements",
            "/checkrule/query", "checkRules", "/assignrule/query", "assignRules",
            "/employee/query", "employees", "/marker/query", "markers",
            "/markerprecheckdoc/query", "preCheckDocs", "/regulation/query", "regulations",
            "/markercheckdoc/query", "checkDocs", "/markersetdutydoc/query", "setDutyDocs");

    private void marker(HttpExchange ex, String route, String body) throws IOException {
        Object claims = bearer(ex);
        if (!(claims instanceof JsonObject)) {
            send(ex, 401, "Требуется вход");
            return;
        }
        long userId = StandInStore.num((JsonObject) claims, "userId");
        JsonObject employee = null;
        for (JsonObject e : store.table("employees")) {
            if (StandInStore.num(e, "UserID") == userId) employee = e;
        }
        JsonObject p = body.isEmpty() ? null : JsonParser.parseString(body).getAsJsonObject();
        if (QUERIES.containsKey(route)) {
            send(ex, 200, store.query(QUERIES.get(route), p));
            return;
        }
        switch (route) {
            case "/employee/current":
                send(ex, 200, store.view("employees", employee));
                return;
            case "/marker/init":
                send(ex, 200, store.init(p));
                return;
            case "/marker/find": {
                JsonObject m = store.marker(StandInStore.num(p, "ProductID"), StandInStore.num(p, "SN"));
                if (m == null) throw new IllegalArgumentException("Метка " + StandInStore.num(p, "SN") + " не найдена");
                send(ex, 200, store.view("markers", m));
                return;
            }
            case "/marker/putonduty":
                send(ex, 200, store.putOnDuty(p));
                return;
            case "/marker/check":
            case "/marker/checkext":
                send(ex, 200, store.check(p, employee == null ? 0 : StandInStore.num(employee, "ID")));
                return;
            default:
        }
        String[] parts = route.split("/");
        if (parts.length == 3 && parts[2].matches("\\d+") && (parts[1].equals("checkset") || parts[1].equals("markercheckdoc"))) {
            JsonObject v = store.view(parts[1].equals("checkset") ? "checkSets" : "checkDocs", Long.parseLong(parts[2]));
            if (v == null) throw new IllegalArgumentException("Документ " + parts[2] + " не найден");
            send(ex, 200, v);
            return;
        }
        send(ex, 404, "Не найдено");
    }
}
