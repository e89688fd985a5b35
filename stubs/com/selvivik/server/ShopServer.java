package com.selvivik.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in shop server (not the real one): a small HTTP server on this machine that answers the
 * app's "name.ugo" requests from an in-memory {@link Store}. Each area registers its endpoints in
 * its own handler class (StartHandlers, GoodsHandlers, OrderHandlers, UserHandlers,
 * MessageHandlers, OldHandlers).
 *
 * Run: java com.selvivik.server.ShopServer [port]; in tests {@link #shared()} starts one per JVM
 * on a free port and sets the system property {@value #URL_PROPERTY} that the app reads.
 */
public class ShopServer {
    public static final String URL_PROPERTY = "selvivik.server.url";
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static ShopServer shared;

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    /** What an endpoint does with a request; it returns the whole reply, usually built by {@link Reply}. */
    public interface Endpoint {
        Object handle(Map<String, String> params, Store store) throws Exception;
    }

    public ShopServer(int port) throws IOException {
        StartHandlers.register(this);
        GoodsHandlers.register(this);
        OrderHandlers.register(this);
        UserHandlers.register(this);
        MessageHandlers.register(this);
        OldHandlers.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** The server of this JVM, started on a free port the first time; the app is pointed at it. */
    public static synchronized ShopServer shared() throws IOException {
        if (shared == null) {
            shared = new ShopServer(0);
            System.setProperty(URL_PROPERTY, shared.url());
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8365;
        ShopServer server = new ShopServer(port);
        System.out.println("shop server at " + server.url());
    }

    /** Registers the endpoint under its name; returns the one it replaces, or null. */
    public synchronized Endpoint on(String name, Endpoint endpoint) {
        return endpoints.put(name, endpoint);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.endsWith(".ugo")) {
            path = path.substring(0, path.length() - 4);
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        Endpoint endpoint;
        synchronized (this) {
            endpoint = endpoints.get(path);
        }
        int status = 200;
        String body;
        if (endpoint == null) {
            status = 404;
            body = GSON.toJson(Reply.fail("404", "no such endpoint: " + path));
        } else {
            try {
                Object reply;
                synchronized (store) {
                    reply = endpoint.handle(params, store);
                }
                body = reply instanceof String ? (String) reply : GSON.toJson(reply);
            } catch (Reply.Failure f) {
                body = GSON.toJson(f.reply);
            } catch (Exception e) {
                status = 500;
                body = GSON.toJson(Reply.fail("500", String.valueOf(e)));
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
