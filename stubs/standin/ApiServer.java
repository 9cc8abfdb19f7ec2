// Stand-in for the service's API server and the public-IP lookup hosts: a small HTTP server that
// registers devices, answers the account, tunnel config and node list for a token, and tells a
// caller its address. Tests start it in-process on a free port; `main` starts it on its own.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer {
    /** Accounts by token, as /v1/me answers them. */
    public final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** Tokens by device_id, so a device that registers again gets its token back. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    /** The nodes, read from nodes.json beside this class. */
    public volatile JSONArray nodes;
    public final HttpServer http;

    public ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("nodes.json")) {
            nodes = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /** The address to give the app in the garsalio.api system property. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/") || path.equals("/ip")) {
                reply(exchange, 200, exchange.getRemoteAddress().getAddress().getHostAddress() + "\n");
            } else if (path.equals("/v1/register") && exchange.getRequestMethod().equals("POST")) {
                JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String deviceId = body.getString("device_id");
                body.getString("install_id");
                String token = devices.computeIfAbsent(deviceId, id -> UUID.randomUUID().toString());
                JSONObject account = accounts.get(token);
                if (account == null) {
                    account = newAccount(deviceId);
                    accounts.put(token, account);
                }
                reply(exchange, 200, new JSONObject(account.toString()).put("token", token).toString());
            } else if (path.startsWith("/v1/")) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                JSONObject account = auth == null || !auth.startsWith("Bearer ") ? null : accounts.get(auth.substring(7));
                if (account == null) {
                    reply(exchange, 401, new JSONObject().put("error", "unknown token").toString());
                } else if (path.equals("/v1/me")) {
                    reply(exchange, 200, account.toString());
                } else if (path.equals("/v1/nodes")) {
                    reply(exchange, 200, nodes.toString());
                } else if (path.equals("/v1/config")) {
                    reply(exchange, 200, config(account).toString());
                } else {
                    reply(exchange, 404, new JSONObject().put("error", "not found").toString());
                }
            } else {
                reply(exchange, 404, "not found");
            }
        } catch (JSONException e) {
            reply(exchange, 400, "{\"error\": \"bad request\"}");
        }
    }

    private static JSONObject newAccount(String deviceId) throws JSONException {
        return new JSONObject()
                .put("display_name", "Garsalio " + deviceId.substring(Math.max(0, deviceId.length() - 4)))
                .put("status", "beta")
                .put("uuid", UUID.randomUUID().toString());
    }

    /** A tunnel config for the account: a TUN inbound and one outbound for each node. */
    private JSONObject config(JSONObject account) throws JSONException {
        JSONArray outbounds = new JSONArray();
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            outbounds.put(new JSONObject().put("type", "vless").put("tag", node.optString("id"))
                    .put("server", node.optString("host")).put("server_port", node.optInt("port", 443))
                    .put("uuid", account.optString("uuid")));
        }
        JSONObject tun = new JSONObject().put("type", "tun").put("tag", "tun-in")
                .put("address", new JSONArray().put("172.19.0.1/30")).put("auto_route", true);
        return new JSONObject().put("inbounds", new JSONArray().put(tun)).put("outbounds", outbounds);
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", text.startsWith("{") || text.startsWith("[") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on " + server.url() + " (run the app with -Dgarsalio.api=" + server.url() + ")");
    }
}
