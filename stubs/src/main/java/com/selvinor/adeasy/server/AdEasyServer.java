// Stand-in for the AdEasy config and event server, which can't be had: the JDK's HTTP server on
// 127.0.0.1 (port 0 picks a free one). Given the OLConfig JSON text and the app's adEasyKey and
// adEasyToken, it answers InitServlet with the config's url, serves the config encrypted per
// request with the SDK's own AesCipher and KeyManager, and takes events at EventAdServlet. A
// request whose token is not Base64(key + token) gets resultCode 0. It keeps each request body
// it receives, in order. Point the SDK at it with meta-data adEasyServer = getUrl().
package com.selvinor.adeasy.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvinor.adeasy.inner.crypto.AesCipher;
import com.selvinor.adeasy.utils.KeyManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public class AdEasyServer {

    private final HttpServer server;
    private final String configJson;
    private final String expectedToken;
    private final List<String> initRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> eventRequests = Collections.synchronizedList(new ArrayList<>());

    public AdEasyServer(String configJson, String key, String token, int port) throws IOException {
        this.configJson = configJson;
        this.expectedToken = Base64.getUrlEncoder().encodeToString((key + token).getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/InitServlet", exchange -> {
            String body = readBody(exchange);
            initRequests.add(body);
            String reply = hasToken(body)
                    ? "{\"resultCode\":1,\"infoList\":[{\"url\":\"" + getUrl() + "config\"}]}"
                    : "{\"resultCode\":0,\"infoList\":[]}";
            send(exchange, 200, reply);
        });
        server.createContext("/app/config", exchange ->
                send(exchange, 200, AesCipher.INSTANCE.encrypt(this.configJson, new KeyManager(1).getKey())));
        server.createContext("/app/EventAdServlet", exchange -> {
            String body = readBody(exchange);
            eventRequests.add(body);
            send(exchange, 200, "{\"resultCode\":" + (hasToken(body) ? 1 : 0) + "}");
        });
        server.start();
    }

    /** The base url that meta-data adEasyServer takes, ending in /app/. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    public List<String> getInitRequests() {
        return initRequests;
    }

    public List<String> getEventRequests() {
        return eventRequests;
    }

    public void stop() {
        server.stop(0);
    }

    private boolean hasToken(String body) {
        try {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            return request.has("token") && expectedToken.equals(request.get("token").getAsString());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts it by hand: {@code AdEasyServer <config.json> <adEasyKey> <adEasyToken> <port>}. */
    public static void main(String[] args) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        AdEasyServer server = new AdEasyServer(json, args[1], args[2], Integer.parseInt(args[3]));
        System.out.println("AdEasy server stand-in at " + server.getUrl());
    }
}
