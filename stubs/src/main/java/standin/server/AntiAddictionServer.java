/*
 * Stand-in for the anti-addiction server, not its code: serves on 127.0.0.1 from the data it is
 * given (games with their config, tokens, accounts' real-name info, the real-name registry and the
 * users' records). Every request must carry a valid MAC header (MacAuthCheck), else 401.
 *   GET  config/v1?client_id                      the game's start-up config
 *   GET  identify/state/v1?client_id&user_id      the user's record, or {2, false, -1}
 *   GET  account/idcard/v1?client_id              the signer's real-name info with a one-time token
 *   POST identify/v1 client_id,user_id,name,id_card   checks the identity against the registry
 *   POST identify/tap/v1 client_id,user_id,token      the same for the token's identity
 * A submit records its outcome for the user. Start: main(dataFile [port]); AntiAddictionSettings'
 * openApiHost points the SDK at the printed URL.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AntiAddictionServer {
    public final MacAuthCheck auth;
    /** client_id → start-up config {uiConfig, childProtectedConfig, gameConfig}. */
    public final Map<String, JsonObject> games = new ConcurrentHashMap<>();
    /** account → {userName, userIdCard}. */
    public final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** name + "/" + ID number → {identifyState, ageLimit}. */
    public final Map<String, JsonObject> registry = new ConcurrentHashMap<>();
    /** client_id + "/" + user_id → {authState, hasAuthRecord, ageLimit}. */
    public final Map<String, JsonObject> records = new ConcurrentHashMap<>();
    private final Map<String, String> realNameTokens = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Takes the data {games, tokens: {kid: {macKey, account}}, accounts, registry: [..], records: [..]}. */
    public AntiAddictionServer(JsonObject data, MacAuthCheck auth) {
        this.auth = auth;
        data.getAsJsonObject("games").entrySet().forEach(e -> games.put(e.getKey(), e.getValue().getAsJsonObject()));
        data.getAsJsonObject("tokens").entrySet().forEach(e -> auth.tokens.put(e.getKey(), new MacAuthCheck.Token(
                e.getValue().getAsJsonObject().get("macKey").getAsString(),
                e.getValue().getAsJsonObject().get("account").getAsString())));
        data.getAsJsonObject("accounts").entrySet().forEach(e -> accounts.put(e.getKey(), e.getValue().getAsJsonObject()));
        for (JsonElement e : data.getAsJsonArray("registry")) {
            JsonObject entry = e.getAsJsonObject();
            registry.put(entry.get("name").getAsString() + "/" + entry.get("idCard").getAsString(), entry);
        }
        for (JsonElement e : data.getAsJsonArray("records")) {
            JsonObject entry = e.getAsJsonObject();
            records.put(entry.get("clientId").getAsString() + "/" + entry.get("userId").getAsString(), entry);
        }
    }

    /** Starts on 127.0.0.1 (port 0: any free one) and returns the base URL for openApiHost. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String account = auth.account(exchange);
        if (account == null) {
            MacAuthCheck.send(exchange, 401, false, null, "invalid MAC authorization");
            return;
        }
        Map<String, String> params = MacAuthCheck.form(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(MacAuthCheck.form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String clientId = params.get("client_id");
        String userId = params.get("user_id");
        switch (exchange.getRequestURI().getPath()) {
            case "/config/v1": {
                JsonObject config = clientId == null ? null : games.get(clientId);
                MacAuthCheck.send(exchange, 200, config != null, config, config != null ? null : "unknown game");
                break;
            }
            case "/identify/state/v1": {
                JsonObject record = records.get(clientId + "/" + userId);
                JsonObject state = new JsonObject();
                state.addProperty("authState", record != null ? record.get("authState").getAsInt() : 2);
                state.addProperty("hasAuthRecord", record != null && record.get("hasAuthRecord").getAsBoolean());
                state.addProperty("ageLimit", record != null ? record.get("ageLimit").getAsInt() : -1);
                MacAuthCheck.send(exchange, 200, true, state, null);
                break;
            }
            case "/account/idcard/v1": {
                JsonObject info = accounts.get(account);
                if (info == null) {
                    MacAuthCheck.send(exchange, 200, false, null, "no real-name info");
                    break;
                }
                JsonObject answer = info.deepCopy();
                String token = UUID.randomUUID().toString();
                realNameTokens.put(token, account);
                answer.addProperty("token", token);
                MacAuthCheck.send(exchange, 200, true, answer, null);
                break;
            }
            case "/identify/v1":
                MacAuthCheck.send(exchange, 200, true, identify(clientId, userId, params.get("name"), params.get("id_card")), null);
                break;
            case "/identify/tap/v1": {
                String owner = params.get("token") == null ? null : realNameTokens.remove(params.get("token"));
                JsonObject info = owner == null ? null : accounts.get(owner);
                if (info == null) {
                    MacAuthCheck.send(exchange, 200, false, null, "invalid real-name token");
                    break;
                }
                MacAuthCheck.send(exchange, 200, true, identify(clientId, userId,
                        info.get("userName").getAsString(), info.get("userIdCard").getAsString()), null);
                break;
            }
            default:
                MacAuthCheck.send(exchange, 404, false, null, "not found");
        }
    }

    private JsonObject identify(String clientId, String userId, String name, String idCard) {
        JsonObject entry = registry.get(name + "/" + idCard);
        int state = entry != null ? entry.get("identifyState").getAsInt() : 2;
        int ageLimit = entry != null ? entry.get("ageLimit").getAsInt() : -1;
        JsonObject record = new JsonObject();
        record.addProperty("authState", state);
        record.addProperty("hasAuthRecord", true);
        record.addProperty("ageLimit", ageLimit);
        records.put(clientId + "/" + userId, record);
        JsonObject result = new JsonObject();
        result.addProperty("identifyState", state);
        result.addProperty("ageLimit", ageLimit);
        return result;
    }

    public static void main(String[] args) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get(args[0]))).getAsJsonObject();
        String url = new AntiAddictionServer(data, new MacAuthCheck()).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("anti-addiction stand-in at " + url);
    }
}
