/*
 * Stand-in part, not an outside server's code: what the SDKs' server stand-ins share. It checks the
 * MAC Authorization header that the SDKs sign (id, ts, nonce, mac over
 * "ts\nnonce\nMETHOD\nuri\nhost\nport\n\n" with HMAC-SHA1 and the token's mac_key, uri being the
 * URL after its host, port 80 for http) against a table of issued tokens, which several stand-ins
 * may share, writes the answer envelope {success, data, message} and reads form parameters.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MacAuthCheck {

    /** An issued token: its MAC key and the account it signs for. */
    public static class Token {
        public final String macKey;
        public final String account;

        public Token(String macKey, String account) {
            this.macKey = macKey;
            this.account = account;
        }
    }

    /** Issued tokens by kid (the header's id). */
    public final Map<String, Token> tokens;

    public MacAuthCheck(Map<String, Token> tokens) {
        this.tokens = tokens;
    }

    public MacAuthCheck() {
        this(new ConcurrentHashMap<>());
    }

    /** The account that signed the request, or null when the header is missing or its MAC is wrong. */
    public String account(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        if (header == null || !header.startsWith("MAC ") || hostHeader == null) {
            return null;
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : header.substring(4).split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.endsWith("\"") && pair.charAt(eq + 1) == '"') {
                fields.put(pair.substring(0, eq).trim(), pair.substring(eq + 2, pair.length() - 1));
            }
        }
        Token token = fields.get("id") == null ? null : tokens.get(fields.get("id"));
        if (token == null || fields.get("ts") == null || fields.get("nonce") == null || fields.get("mac") == null) {
            return null;
        }
        String host = hostHeader.replaceFirst(":\\d+$", "");
        String url = "http://" + hostHeader + exchange.getRequestURI();
        String uri = url.substring(url.indexOf(host) + host.length());
        String base = fields.get("ts") + "\n" + fields.get("nonce") + "\n" + exchange.getRequestMethod() + "\n"
                + uri + "\n" + host + "\n80\n\n";
        byte[] expected = Base64.getEncoder().encode(hmacSha1(token.macKey, base));
        return MessageDigest.isEqual(expected, fields.get("mac").getBytes(StandardCharsets.UTF_8)) ? token.account : null;
    }

    private static byte[] hmacSha1(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes {success, data, message} as JSON with the given HTTP status. */
    public static void send(HttpExchange exchange, int status, boolean success, Object data, String message)
            throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", success);
        envelope.add("data", new Gson().toJsonTree(data));
        envelope.addProperty("message", message);
        byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The parameters of a query string or form body. */
    static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
