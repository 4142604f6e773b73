// Stand-in for the ad mediation SDK's config and report server (the host UrlConfig builds its
// URLs on). It listens on 127.0.0.1 and speaks the SDK's wire format: each request body is an
// envelope encoded with the SDK's own DataCodec, each reply {"state":{"code","msg"},"data"} is
// encoded the same way. requestRes and requestAds answer with the members "res" and "ads" of the
// JSON config file it is given, read on each request (a missing member answers code 4040000);
// uploadResult and uploadAlphaData keep each envelope they receive, in order, and answer 200.
// Run by hand: java -cp <classes and android-all> com.dralelix.standin.AdConfigServer <config> [port]
package com.dralelix.standin;

import com.dralelix.util.DataCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AdConfigServer {
    public static final String REQUEST_RES = "/api/sdk.ad.requestRes";
    public static final String REQUEST_ADS = "/api/sdk.ad.requestAds";
    public static final String UPLOAD_RESULT = "/api/sdk.ad.uploadResult";
    public static final String UPLOAD_ALPHA = "/api/sdk.ad.uploadAlphaData";

    private final HttpServer server;
    private final File configFile;
    private final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();

    private AdConfigServer(File configFile, int port) throws IOException {
        this.configFile = configFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 that serves the given config file. */
    public static AdConfigServer start(File configFile) throws IOException {
        return new AdConfigServer(configFile, 0);
    }

    /** The value for the manifest meta-data hippo_host. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The decoded envelopes received on an upload path, in order. */
    public List<JSONObject> received(String path) {
        List<JSONObject> list = received.get(path);
        synchronized (this) {
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 404, "");
            } else if (REQUEST_RES.equals(path) || REQUEST_ADS.equals(path)) {
                JSONObject config = new JSONObject(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8));
                String member = REQUEST_RES.equals(path) ? "res" : "ads";
                JSONObject data = config.optJSONObject(member);
                JSONObject answer = new JSONObject();
                if (data == null) {
                    answer.put("state", new JSONObject().put("code", 4040000).put("msg", "no " + member + " in config"));
                } else {
                    answer.put("state", new JSONObject().put("code", 2000000).put("msg", "ok"));
                    answer.put("data", data);
                }
                reply(exchange, 200, DataCodec.encode(answer.toString()));
            } else if (UPLOAD_RESULT.equals(path) || UPLOAD_ALPHA.equals(path)) {
                JSONObject envelope = new JSONObject(DataCodec.decode(body));
                synchronized (this) {
                    received.computeIfAbsent(path, p -> new ArrayList<>()).add(envelope);
                }
                reply(exchange, 200, "");
            } else {
                reply(exchange, 404, "");
            }
        } catch (Exception e) {
            reply(exchange, 500, String.valueOf(e));
        }
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AdConfigServer server = new AdConfigServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("hippo_host = " + server.baseUrl());
    }
}
