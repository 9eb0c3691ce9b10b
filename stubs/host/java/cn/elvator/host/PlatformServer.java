// Stands in for the game's platform servers (account server and ad/config server) that
// cn.elvator.sdk.ElvaTorApi talks to: a small in-memory HTTP server on 127.0.0.1.
package cn.elvator.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The platform servers. Listens on 127.0.0.1 on the ports that {@code ElvaTorApi} uses:
 * <ul>
 * <li>account server ({@code SERVER_URL}): 30010 (default) and 30002 ({@code requestABServer Release}),
 * paths {@code /app/...};</li>
 * <li>ad/config server ({@code PLAT_SERVER}): 30013 (default) and 30005 (Release), paths {@code /api/...}.</li>
 * </ul>
 * Each port answers only the paths of its own server; anything else is 404.
 * Answers are {@code {"code":20000,"message":"ok","data":...}}. Accounts live in memory.
 * <p>
 * Paths as used in this class's methods may be written with or without the leading slash
 * ({@code "app/account"} or {@code "/app/account"}).
 */
public class PlatformServer {

    public static final int ACCOUNT_PORT = 30010;
    public static final int PLAT_PORT = 30013;
    public static final int RELEASE_ACCOUNT_PORT = 30002;
    public static final int RELEASE_PLAT_PORT = 30005;

    /** Codes of the answers. */
    public static final int OK = 20000;
    /** Body missing, not JSON, or a required field missing. */
    public static final int BAD_REQUEST = 40000;
    /** A signed body (app/...) without its "sign" field. */
    public static final int SIGN_MISSING = 40001;
    /** account_id unknown to the server. */
    public static final int ACCOUNT_NOT_FOUND = 50010;
    /** The identity (identity_type + user_id) is bound to another account. */
    public static final int IDENTITY_BOUND_ELSEWHERE = 50020;
    /** The account already has another user of this identity type bound. */
    public static final int TYPE_ALREADY_BOUND = 50021;
    /** auth_token empty or refused (the SDK's Google login re-signs in on this code). */
    public static final int TOKEN_INVALID = 50030;
    /** Unbind of an identity type the account does not have. */
    public static final int NOT_BOUND = 50040;

    /** Identity types the SDK sends. */
    public static final int GOOGLE = 2;
    public static final int FACEBOOK = 3;

    private static final long FIRST_ACCOUNT_ID = 100001L;

    private static PlatformServer shared;

    /** One request as the server saw it. */
    public static class Request {
        public final int port;
        /** Path as requested, e.g. "/app/account". */
        public final String path;
        public final String method;
        /** The raw body. */
        public final String body;
        /** The body parsed as a JSON object, or null when it is not one. */
        public final JsonObject json;

        Request(int port, String path, String method, String body, JsonObject json) {
            this.port = port;
            this.path = path;
            this.method = method;
            this.body = body;
            this.json = json;
        }

        /** A top-level field of the body as text, or null. */
        public String field(String name) {
            return text(json, name);
        }

        @Override
        public String toString() {
            return method + " :" + port + path + " " + body;
        }
    }

    private static class Account {
        final long id;
        /** identity_type -> user_id, in bind order. */
        final LinkedHashMap<Integer, String> binds = new LinkedHashMap<Integer, String>();

        Account(long id) {
            this.id = id;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<Integer, HttpServer> servers = new LinkedHashMap<Integer, HttpServer>();
    private ExecutorService executor;

    // state, guarded by this
    private final List<Request> log = new ArrayList<Request>();
    private final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
    private final Map<String, Long> deviceAccounts = new HashMap<String, Long>();
    private final Map<String, Long> identityAccounts = new HashMap<String, Long>();
    private final Set<String> refusedTokens = new HashSet<String>();
    private final Map<String, Integer> failures = new HashMap<String, Integer>();
    private final Map<String, String> failureMessages = new HashMap<String, String>();
    private long nextAccountId = FIRST_ACCOUNT_ID;
    private String adConfig;
    private Map<String, String> products;
    private boolean verbose;

    /** The one server of this class loader (start() it; tests share it). */
    public static synchronized PlatformServer get() {
        if (shared == null) {
            shared = new PlatformServer();
        }
        return shared;
    }

    public PlatformServer() {
        loadData();
    }

    // ------------------------------------------------------------------ life cycle

    /** Listens on all four ports; does nothing when already started. */
    public synchronized PlatformServer start() throws IOException {
        if (!servers.isEmpty()) {
            return this;
        }
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "platform-server");
                t.setDaemon(true);
                return t;
            }
        });
        int[] ports = {ACCOUNT_PORT, PLAT_PORT, RELEASE_ACCOUNT_PORT, RELEASE_PLAT_PORT};
        try {
            for (int port : ports) {
                HttpServer server;
                try {
                    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
                } catch (BindException e) {
                    throw new BindException("port " + port + " is in use (another PlatformServer still running?): " + e.getMessage());
                }
                server.createContext("/", new Handler(port));
                server.setExecutor(executor);
                server.start();
                servers.put(port, server);
            }
        } catch (IOException e) {
            stop();
            throw e;
        }
        return this;
    }

    /** Closes all ports (state is kept; see reset()). */
    public synchronized void stop() {
        for (HttpServer server : servers.values()) {
            server.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** Drops accounts, refused tokens, failures and the request log; reloads the data files. */
    public synchronized void reset() {
        log.clear();
        accounts.clear();
        deviceAccounts.clear();
        identityAccounts.clear();
        refusedTokens.clear();
        failures.clear();
        failureMessages.clear();
        nextAccountId = FIRST_ACCOUNT_ID;
        loadData();
    }

    /** Prints each request and answer to System.err. */
    public synchronized void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    // ------------------------------------------------------------------ hooks for tests

    /** From now on this auth_token is refused (code 50030) by app/account/channel and app/bind POST. */
    public synchronized void refuseToken(String token) {
        refusedTokens.add(token);
    }

    /**
     * From now on this path answers HTTP 200 with {@code {"code":code,"message":message}} (no data),
     * whatever the body. Until reset() or clearFailure(path).
     */
    public synchronized void fail(String path, int code, String message) {
        failures.put(norm(path), code);
        failureMessages.put(norm(path), message);
    }

    public synchronized void clearFailure(String path) {
        failures.remove(norm(path));
        failureMessages.remove(norm(path));
    }

    /** Replaces the ad config (the "data" of /api/ad_cfg) until reset(). */
    public synchronized void setAdConfig(String json) {
        adConfig = JsonParser.parseString(json).toString();
    }

    // ------------------------------------------------------------------ request log

    /** Every request so far, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<Request>(log);
    }

    /** The requests to this path (any method, any port), oldest first. */
    public synchronized List<Request> requests(String path) {
        List<Request> out = new ArrayList<Request>();
        for (Request r : log) {
            if (norm(r.path).equals(norm(path))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The requests to this path with this method ("POST", "PUT"), oldest first. */
    public synchronized List<Request> requests(String method, String path) {
        List<Request> out = new ArrayList<Request>();
        for (Request r : requests(path)) {
            if (r.method.equalsIgnoreCase(method)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The last request to this path, or null. */
    public synchronized Request lastRequest(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    // ------------------------------------------------------------------ accounts, for tests

    /** The guest account of this device, or -1. */
    public synchronized long accountOfDevice(String device) {
        Long id = deviceAccounts.get(device);
        return id == null ? -1 : id;
    }

    /** The account this identity is bound to, or -1. */
    public synchronized long accountOfIdentity(int identityType, String userId) {
        Long id = identityAccounts.get(identityKey(identityType, userId));
        return id == null ? -1 : id;
    }

    /** identity_type -> user_id bound to the account (empty when none or unknown account). */
    public synchronized Map<Integer, String> bindsOf(long accountId) {
        Account a = accounts.get(accountId);
        return a == null ? Collections.<Integer, String>emptyMap() : new LinkedHashMap<Integer, String>(a.binds);
    }

    // ------------------------------------------------------------------ HTTP

    private class Handler implements HttpHandler {
        private final int port;

        Handler(int port) {
            this.port = port;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                String method = exchange.getRequestMethod();
                String body = readAll(exchange.getRequestBody());
                int status = 200;
                String answer;
                synchronized (PlatformServer.this) {
                    JsonObject json = parseObject(body);
                    Request request = new Request(port, path, method, body, json);
                    log.add(request);
                    Integer failure = failures.get(norm(path));
                    if (!serves(port, norm(path))) {
                        status = 404;
                        answer = "";
                    } else if (failure != null) {
                        answer = gson.toJson(result(failure, failureMessages.get(norm(path)), null));
                    } else {
                        JsonObject result = route(norm(path), method, json);
                        if (result == null) {
                            status = 404;
                            answer = "";
                        } else {
                            answer = gson.toJson(result);
                        }
                    }
                    if (verbose) {
                        System.err.println("[server] " + request + " -> " + status + " " + answer);
                    }
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                if (bytes.length > 0) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        }
    }

    private static boolean serves(int port, String path) {
        if (port == ACCOUNT_PORT || port == RELEASE_ACCOUNT_PORT) {
            return path.startsWith("app/");
        }
        return path.startsWith("api/");
    }

    /** The answer for a known path and method, or null for 404. Called holding the lock. */
    private JsonObject route(String path, String method, JsonObject body) {
        boolean post = "POST".equals(method);
        if (path.equals("api/ad_cfg") && post) {
            return result(OK, "ok", JsonParser.parseString(adConfig));
        }
        if (path.equals("api/ad") && post) {
            return result(OK, "ok", new JsonObject());
        }
        if (path.equals("app/bind") && "PUT".equals(method)) {
            JsonObject refused = signed(body);
            return refused != null ? refused : unbind(body);
        }
        if (!post) {
            return null;
        }
        if (!path.equals("app/account") && !path.equals("app/account/cover") && !path.equals("app/account/channel")
                && !path.equals("app/bind") && !path.equals("app/payment/product/cp")) {
            return null;
        }
        JsonObject refused = signed(body);
        if (refused != null) {
            return refused;
        }
        if (path.equals("app/account")) {
            return guest(body, false);
        }
        if (path.equals("app/account/cover")) {
            return guest(body, true);
        }
        if (path.equals("app/account/channel")) {
            return channel(body);
        }
        if (path.equals("app/bind")) {
            return bind(body);
        }
        return productIds(body);
    }

    /** null when the signed body is usable, else the error answer. */
    private JsonObject signed(JsonObject body) {
        if (body == null) {
            return result(BAD_REQUEST, "body is not a JSON object", null);
        }
        if (isEmpty(text(body, "sign"))) {
            return result(SIGN_MISSING, "sign is missing", null);
        }
        return null;
    }

    private JsonObject guest(JsonObject body, boolean cover) {
        String device = text(body, "device");
        if (isEmpty(device)) {
            return result(BAD_REQUEST, "device is missing", null);
        }
        Long id = deviceAccounts.get(device);
        Account account = id == null ? null : accounts.get(id);
        if (account == null || cover) {
            account = newAccount();
            deviceAccounts.put(device, account.id);
        }
        return result(OK, "ok", accountData(account, ""));
    }

    private JsonObject channel(JsonObject body) {
        String token = text(body, "auth_token");
        if (isEmpty(token) || refusedTokens.contains(token)) {
            return result(TOKEN_INVALID, "auth_token is invalid or expired", null);
        }
        String userId = text(body, "user_id");
        Integer type = integer(body, "identity_type");
        if (isEmpty(userId) || type == null) {
            return result(BAD_REQUEST, "identity_type and user_id are required", null);
        }
        Long id = identityAccounts.get(identityKey(type, userId));
        Account account = id == null ? null : accounts.get(id);
        if (account == null) {
            account = newAccount();
            bind(account, type, userId);
        }
        return result(OK, "ok", accountData(account, ""));
    }

    private JsonObject bind(JsonObject body) {
        Long accountId = number(body, "account_id");
        Integer type = integer(body, "identity_type");
        String userId = text(body, "user_id");
        String token = text(body, "auth_token");
        if (accountId == null || type == null || isEmpty(userId)) {
            return result(BAD_REQUEST, "account_id, identity_type and user_id are required", null);
        }
        if (isEmpty(token) || refusedTokens.contains(token)) {
            return result(TOKEN_INVALID, "auth_token is invalid or expired", null);
        }
        Account account = accounts.get(accountId);
        if (account == null) {
            return result(ACCOUNT_NOT_FOUND, "account " + accountId + " not found", null);
        }
        Long owner = identityAccounts.get(identityKey(type, userId));
        if (owner != null && owner != account.id) {
            return result(IDENTITY_BOUND_ELSEWHERE, "this account is already bound to another player", null);
        }
        String current = account.binds.get(type);
        if (current != null && !current.equals(userId)) {
            return result(TYPE_ALREADY_BOUND, "this player already has an account of this type bound", null);
        }
        bind(account, type, userId);
        return result(OK, "ok", accountData(account, ""));
    }

    private JsonObject unbind(JsonObject body) {
        Long accountId = number(body, "account_id");
        Integer type = integer(body, "identity_type");
        if (accountId == null || type == null) {
            return result(BAD_REQUEST, "account_id and identity_type are required", null);
        }
        Account account = accounts.get(accountId);
        if (account == null) {
            return result(ACCOUNT_NOT_FOUND, "account " + accountId + " not found", null);
        }
        String userId = account.binds.remove(type);
        if (userId == null) {
            return result(NOT_BOUND, "no account of this type is bound", null);
        }
        identityAccounts.remove(identityKey(type, userId));
        return result(OK, "ok", accountData(account, userId));
    }

    private JsonObject productIds(JsonObject body) {
        String ids = text(body, "cp_product_ids");
        JsonArray list = new JsonArray();
        if (ids != null) {
            for (String cp : ids.split(",")) {
                String store = products.get(cp.trim());
                if (store != null) {
                    JsonObject p = new JsonObject();
                    p.addProperty("cp_product_id", cp.trim());
                    p.addProperty("product_id", store);
                    list.add(p);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("game_id", body.get("game_id"));
        data.add("store_type", body.get("store_type"));
        data.add("product_ids", list);
        return result(OK, "ok", data);
    }

    // ------------------------------------------------------------------ helpers

    private Account newAccount() {
        Account a = new Account(nextAccountId++);
        accounts.put(a.id, a);
        return a;
    }

    private void bind(Account account, int type, String userId) {
        account.binds.put(type, userId);
        identityAccounts.put(identityKey(type, userId), account.id);
    }

    private JsonObject accountData(Account account, String unbindUserId) {
        JsonObject data = new JsonObject();
        data.addProperty("account_id", account.id);
        JsonArray binds = new JsonArray();
        for (Map.Entry<Integer, String> e : account.binds.entrySet()) {
            JsonObject b = new JsonObject();
            b.addProperty("identity_type", e.getKey());
            b.addProperty("user_id", e.getValue());
            binds.add(b);
        }
        data.add("bind_infos", binds);
        data.addProperty("unbind_userid", unbindUserId);
        return data;
    }

    private static JsonObject result(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static String identityKey(int type, String userId) {
        return type + ":" + userId;
    }

    private static String norm(String path) {
        String p = path == null ? "" : path.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String text(JsonObject o, String name) {
        if (o == null || !o.has(name) || o.get(name).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(name);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Long number(JsonObject o, String name) {
        try {
            String s = text(o, name);
            return s == null ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer integer(JsonObject o, String name) {
        Long n = number(o, name);
        return n == null ? null : Integer.valueOf(n.intValue());
    }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Reads ad_cfg.json and products.json (class path first, then stubs/host/resources);
     * top-level keys starting with "_" (comments) are left out.
     */
    private void loadData() {
        JsonObject cfg = JsonParser.parseString(readData("ad_cfg.json")).getAsJsonObject();
        JsonObject served = new JsonObject();
        for (Map.Entry<String, JsonElement> e : cfg.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                served.add(e.getKey(), e.getValue());
            }
        }
        adConfig = served.toString();
        JsonObject p = JsonParser.parseString(readData("products.json")).getAsJsonObject();
        products = new LinkedHashMap<String, String>();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                products.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    private static String readData(String name) {
        try {
            InputStream in = PlatformServer.class.getResourceAsStream("/" + name);
            if (in != null) {
                try {
                    return readAll(in);
                } finally {
                    in.close();
                }
            }
            File f = new File("stubs/host/resources/" + name);
            if (f.isFile()) {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
        throw new IllegalStateException("data file " + name + " not found (stubs/host/resources)");
    }
}
