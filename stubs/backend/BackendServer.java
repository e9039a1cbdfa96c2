/* Stand-in for the SDK's own backend (URL_LOGIN / URL_PAY), which can't be had: a small working server on loopback. */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * POST /login (channelUserId, channelUserName, channelToken): one userId for each channel user and
 * a fresh token each time. POST /pay (userId, token, orderId, amount): a new order id for a pair
 * that login issued and an amount above 0. Answers are JSON; code 0 is success.
 * Run: java stubs/backend/BackendServer.java [port, 8765] [notice url]
 */
public class BackendServer {

    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicLong next = new AtomicLong(10000);
    private final String notice;

    private BackendServer(String notice) {
        this.notice = notice;
    }

    public static HttpServer start(int port, String notice) throws IOException {
        BackendServer backend = new BackendServer(notice);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", ex -> backend.answer(ex, backend.login(form(ex))));
        server.createContext("/pay", ex -> backend.answer(ex, backend.pay(form(ex))));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, args.length > 1 ? args[1] : "");
        System.out.println("SDK backend on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private String login(Map<String, String> p) {
        String channelUserId = p.getOrDefault("channelUserId", "");
        if (channelUserId.isEmpty() || p.getOrDefault("channelToken", "").isEmpty()) {
            return json("CREATE_USER", 1001, "msg", "channel user or token missing");
        }
        String userId = userIds.computeIfAbsent(channelUserId, k -> String.valueOf(next.incrementAndGet()));
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return json("CREATE_USER", 0, "msg", "ok", "notice", notice, "userId", userId, "token", token);
    }

    private String pay(Map<String, String> p) {
        if (!p.getOrDefault("userId", "").equals(tokens.get(p.getOrDefault("token", "")))) {
            return json("CREATE_ORDER", 1002, "msg", "not signed in");
        }
        if (!p.getOrDefault("amount", "").matches("0*[1-9][0-9]{0,8}")) {
            return json("CREATE_ORDER", 1003, "msg", "amount must be above 0");
        }
        return json("CREATE_ORDER", 0, "msg", "ok", "orderId", "DJ" + next.incrementAndGet());
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String json(String transType, int code, String... kv) {
        StringBuilder sb = new StringBuilder("{\"transType\":\"" + transType + "\",\"code\":" + code);
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(",\"").append(kv[i]).append("\":\"")
                    .append(kv[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return sb.append('}').toString();
    }

    private void answer(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
