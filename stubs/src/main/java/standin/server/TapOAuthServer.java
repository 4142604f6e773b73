/*
 * Stand-in for the TapTap OAuth and account server, not its code: serves on 127.0.0.1 from the
 * data it is given (the game clients, the account its login page signs in, the accounts' profiles
 * and the test-qualified accounts). Its login page signs that account in at once:
 *   GET  oauth/authorize?client_id&redirect_uri&state&code_challenge   302 to redirect_uri?code&state
 *        (an unknown client: redirect_uri?error=invalid_client&state)
 *   POST oauth/token grant_type,client_id,code,redirect_uri,code_verifier   a MAC token {kid,
 *        access_token, token_type, mac_key, mac_algorithm}, once per code, for the code's client and
 *        redirect when base64url(SHA-256(code_verifier)) is its challenge; else 400
 *   GET  account/profile?client_id               the signer's {openid, unionid, name, avatar}
 *   GET  account/test-qualification?client_id    {qualified} for the signer
 * The account calls need a valid MAC header (MacAuthCheck), else 401. Issued tokens go into the
 * MacAuthCheck's table, which an AntiAddictionServer may share. Start: main(dataFile [port]);
 * TapConfig.serverUrl points the SDK at the printed URL.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TapOAuthServer {
    public final MacAuthCheck auth;
    public final Set<String> clients = ConcurrentHashMap.newKeySet();
    /** The account the login page signs in. */
    public volatile String account;
    /** account → {openid, unionid, name, avatar}. */
    public final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    public final Set<String> testers = ConcurrentHashMap.newKeySet();
    /** Unused codes → {client_id, redirect_uri, code_challenge, account}. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Takes the data {clients: [..], account, profiles: {account: {..}}, testers: [..]}. */
    public TapOAuthServer(JsonObject data, MacAuthCheck auth) {
        this.auth = auth;
        data.getAsJsonArray("clients").forEach(e -> clients.add(e.getAsString()));
        account = data.get("account").getAsString();
        data.getAsJsonObject("profiles").entrySet().forEach(e -> profiles.put(e.getKey(), e.getValue().getAsJsonObject()));
        for (JsonElement e : data.getAsJsonArray("testers")) {
            testers.add(e.getAsString());
        }
    }

    /** Starts on 127.0.0.1 (port 0: any free one) and returns the base URL for TapConfig.serverUrl. */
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
        Map<String, String> params = MacAuthCheck.form(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(MacAuthCheck.form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/oauth/authorize")) {
            String redirect = params.get("redirect_uri") + "?";
            if (clients.contains(params.get("client_id"))) {
                String code = UUID.randomUUID().toString();
                codes.put(code, new String[] {params.get("client_id"), params.get("redirect_uri"),
                        params.get("code_challenge"), account});
                redirect += "code=" + code;
            } else {
                redirect += "error=invalid_client";
            }
            exchange.getResponseHeaders().set("Location",
                    redirect + "&state=" + URLEncoder.encode(params.getOrDefault("state", ""), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        } else if (path.equals("/oauth/token")) {
            String[] grant = codes.remove(params.getOrDefault("code", ""));
            if (grant == null || !"authorization_code".equals(params.get("grant_type"))
                    || !grant[0].equals(params.get("client_id")) || !Objects.equals(grant[1], params.get("redirect_uri"))
                    || params.get("code_verifier") == null || !Objects.equals(grant[2], s256(params.get("code_verifier")))) {
                MacAuthCheck.send(exchange, 400, false, null, "invalid_grant");
                return;
            }
            JsonObject token = new JsonObject();
            String kid = UUID.randomUUID().toString();
            String macKey = UUID.randomUUID().toString();
            token.addProperty("kid", kid);
            token.addProperty("access_token", UUID.randomUUID().toString());
            token.addProperty("token_type", "mac");
            token.addProperty("mac_key", macKey);
            token.addProperty("mac_algorithm", "hmac-sha-1");
            auth.tokens.put(kid, new MacAuthCheck.Token(macKey, grant[3]));
            MacAuthCheck.send(exchange, 200, true, token, null);
        } else if (path.equals("/account/profile") || path.equals("/account/test-qualification")) {
            String signer = auth.account(exchange);
            if (signer == null || !clients.contains(params.get("client_id"))) {
                MacAuthCheck.send(exchange, 401, false, null, "invalid MAC authorization");
            } else if (path.equals("/account/profile")) {
                JsonObject profile = profiles.get(signer);
                MacAuthCheck.send(exchange, 200, profile != null, profile, profile != null ? null : "no profile");
            } else {
                JsonObject answer = new JsonObject();
                answer.addProperty("qualified", testers.contains(signer));
                MacAuthCheck.send(exchange, 200, true, answer, null);
            }
        } else {
            MacAuthCheck.send(exchange, 404, false, null, "not found");
        }
    }

    private static String s256(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get(args[0]))).getAsJsonObject();
        String url = new TapOAuthServer(data, new MacAuthCheck()).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("TapTap OAuth stand-in at " + url);
    }
}
