/*
 * Stand-in for the game's own ads-config server, which is not rebuilt here: see README.md,
 * "Stand-ins". It serves one JSON document (by default adsconfig.json beside this file) at
 * http://localhost:<ads.port>/adsconfig, the address that libnative-lib.so hands to the splash
 * screen. Tests and the start run start it in their own process.
 */
package adsconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class AdsConfigServer {

    /**
     * The document served by default, relative to the project root.
     */
    public static final String DOCUMENT = "stubs/adsconfig/adsconfig.json";

    private static HttpServer server;
    private static volatile String document;
    private static volatile int requests;

    private AdsConfigServer() {
    }

    public static String defaultDocument() throws IOException {
        return new String(Files.readAllBytes(Paths.get(DOCUMENT)), StandardCharsets.UTF_8);
    }

    /**
     * Serves the given document from now on, starting the server on the port of the system
     * property ads.port if it is not running yet. Every request is counted.
     */
    public static synchronized void serve(String json) throws IOException {
        document = json;
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("localhost", Integer.getInteger("ads.port")), 0);
        server.createContext("/adsconfig", exchange -> {
            requests++;
            byte[] body = document.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /**
     * Stops the server, so that requests fail as when the game's server is down, until the next
     * serve.
     */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /**
     * How many requests the server has answered since it started.
     */
    public static int requests() {
        return requests;
    }
}
