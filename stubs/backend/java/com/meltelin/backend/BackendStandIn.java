// A stand-in for the app's cloud backend, written for this project: it answers, on 127.0.0.1, the
// HTTP paths the app's jobs call (every host the app names goes to this one server, path kept),
// from an in-memory state seeded by stubs/backend/seed.json.
package com.meltelin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendStandIn {

    /** The header the app's network helpers send the session token in (NetworkUtil). */
    public static final String AUTH_HEADER = "x-meltelin-auth";
    /** Error ids the app reads from an error body's "id" (common/ApiErrorCodes.kt). */
    public static final String EMAIL_PASS_INVALID = "24a1";
    public static final String MULTI_ACCOUNT_USER = "52b5";
    public static final String TOKEN_REVOKED = "3bad";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final State state;
    private final int requestedPort;
    private HttpServer server;

    /** A stand-in on a free port, seeded from the default seed. */
    public BackendStandIn() {
        this(0, State.loadDefaultSeed());
    }

    public BackendStandIn(int port, JsonObject seed) {
        this.requestedPort = port;
        this.state = new State(seed);
    }

    public synchronized BackendStandIn start() {
        if (server != null) return this;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + requestedPort, e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:40123 (no trailing slash): the app's hosts are replaced by this. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public State state() {
        return state;
    }

    /** Arguments: [port] [seed file]. Port 0 or none picks a free port. Runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        JsonObject seed = args.length > 1
                ? State.parseSeed(Files.readString(Path.of(args[1])))
                : State.loadDefaultSeed();
        BackendStandIn standIn = new BackendStandIn(port, seed).start();
        System.out.println(standIn.baseUrl());
        System.out.flush();
    }

    // ---------------------------------------------------------------------------------------
    // Requests

    /** One request as the handlers see it. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, List<String>> query;
        final JsonElement body;
        final byte[] rawBody;
        final List<String> pathParams = new ArrayList<>();
        final String baseUrl;
        String token;
        String userId;

        Request(String method, String path, Map<String, List<String>> query, byte[] rawBody, String baseUrl) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.rawBody = rawBody;
            this.baseUrl = baseUrl;
            JsonElement parsed = JsonNull.INSTANCE;
            if (rawBody.length > 0) {
                try {
                    parsed = JsonParser.parseString(new String(rawBody, StandardCharsets.UTF_8));
                } catch (RuntimeException ignored) {
                    // not JSON (e.g. an upload): handlers that need JSON see JsonNull
                }
            }
            this.body = parsed;
        }

        JsonObject obj() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String q(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> qAll(String name) {
            List<String> out = new ArrayList<>();
            for (String v : query.getOrDefault(name, List.of())) {
                for (String part : v.split(",")) if (!part.isEmpty()) out.add(part);
            }
            return out;
        }

        String param(int i) {
            return pathParams.get(i);
        }
    }

    /** What a handler answers. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(Object value) {
            return json(200, value);
        }

        static Reply json(int status, Object value) {
            String text = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
            return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply ok() {
            return json(new JsonObject());
        }

        /** The app's error body: {"id": <error id>, "data": "...", "message": "..."}. */
        static Reply error(int status, String id, String message) {
            return error(status, id, message, new JsonPrimitive(""));
        }

        /** An error whose "data" the app reads: a JSON text for sign-in, an object or null for user/create. */
        static Reply error(int status, String id, String message, JsonElement data) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.add("data", data == null ? JsonNull.INSTANCE : data);
            o.addProperty("message", message);
            return json(status, o);
        }

        static Reply notFound(String what) {
            return error(404, "404", what + " not found");
        }

        static Reply bad(String message) {
            return error(400, "400", message);
        }
    }

    interface Handler {
        Reply handle(Request request);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            String path = URLDecoder.decode(rawPath, StandardCharsets.UTF_8);
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            Request request = new Request(exchange.getRequestMethod(), path,
                    parseQuery(exchange.getRequestURI().getRawQuery()), body,
                    "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort());
            reply = Routes.dispatch(state, request, exchange.getRequestHeaders().getFirst(AUTH_HEADER));
        } catch (RuntimeException e) {
            reply = Reply.error(500, "500", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(reply.body);
        }
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return out;
    }
}
