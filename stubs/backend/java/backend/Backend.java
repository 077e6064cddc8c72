/*
 * Stands in for the property-management server the app calls, which can't be had: a small working
 * backend on the JDK's HTTP server. Data lives in memory (Store), seeded from stubs/backend/data;
 * each module's endpoints are registered by its *Api class. Replies use the envelope the app reads:
 * {"httpCode":200,"msg":...,"data":...,"timestamp":...}.
 *
 * Alone: mvn -q test-compile exec:java [-Dexec.args=18080]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend {

    /** One endpoint: returns the reply's data, or throws ApiError. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A reply with httpCode other than 200 and its msg. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply written as it is, without the envelope (the OAuth token reply). */
    public static class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    /** A reply of bytes as they are (an uploaded image), with their content type. */
    public static class Bytes {
        final byte[] data;
        final String type;

        public Bytes(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> openRoutes = new HashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private HttpServer server;

    public Backend() {
        store = Store.seeded();
        UserApi.register(this);
        StatisticsApi.register(this);
        ApprovalApi.register(this);
        RoleApi.register(this);
        BuildingApi.register(this);
        SharedParkingApi.register(this);
        ServiceApi.register(this);
        DicApi.register(this);
        HouseApi.register(this);
        ParkingApi.register(this);
        MainApi.register(this);
        MessageApi.register(this);
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.setExecutor(Executors.newFixedThreadPool(4));
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend listening on " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** An endpoint that needs a valid access_token. */
    public void route(String path, Handler handler) {
        (path.startsWith("/public/") ? openRoutes : routes).put(path, handler);
    }

    /** An endpoint anybody may call. */
    public void open(String path, Handler handler) {
        openRoutes.put(path, handler);
    }

    public String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    public void revokeTokens(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    /** A new SMS check code for a telephone; printed, as the SMS gateway would send it. */
    public String sendSmsCode(String telephone) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        smsCodes.put(telephone, code);
        System.out.println("[backend] SMS check code for " + telephone + ": " + code);
        return code;
    }

    /** Checks and uses up the code last sent to the telephone. */
    public void checkSmsCode(String telephone, String code) {
        if (code == null || !code.equals(smsCodes.get(telephone))) {
            throw new ApiError(400, "验证码错误或已过期");
        }
        smsCodes.remove(telephone);
    }

    public String lastSmsCode(String telephone) {
        return smsCodes.get(telephone);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        Object reply;
        try {
            Req req = new Req(this, parse(exchange.getRequestURI().getRawQuery()), readBody(exchange),
                    exchange.getRequestHeaders().getFirst("Content-Type"));
            Handler handler = openRoutes.get(path);
            if (handler == null) {
                handler = routes.get(path);
                if (handler == null) {
                    status = 404;
                    throw new ApiError(404, "接口不存在：" + path);
                }
                String userId = tokens.get(req.p("access_token", ""));
                if (userId == null || store.find("user", userId) == null) {
                    throw new ApiError(401, "登录已失效，请重新登录");
                }
                req.user = store.find("user", userId);
            }
            Object data;
            synchronized (store) {
                data = handler.handle(req);
            }
            reply = data instanceof Raw ? ((Raw) data).body : data instanceof Bytes ? data : envelope(200, "操作成功", data);
        } catch (ApiError e) {
            status = e.code == 401 ? 401 : status;
            reply = envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = envelope(500, String.valueOf(e), null);
        }
        boolean file = reply instanceof Bytes;
        byte[] bytes = file ? ((Bytes) reply).data : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file ? ((Bytes) reply).type : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("httpCode", code);
        env.put("msg", msg);
        env.put("data", data);
        env.put("timestamp", System.currentTimeMillis());
        return env;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return params;
    }

    static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }
}
