/*
 * Stand-in for the app's backend and for the Firebase database's root value: a small HTTP server on
 * a loopback port. GET /data/<id> answers with the JSON file it is given, read anew on each request;
 * GET /database answers with the root value as JSON. The app finds it through the system property
 * "backend.url" (see HomeViewModel).
 *
 * Run: LocalBackend <port, 0 for any free one> <data.json> <database root value>
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class LocalBackend {
    private final HttpServer server;

    public LocalBackend(int port, Path dataFile, String rootValue) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/data/", exchange -> send(exchange, Files.readAllBytes(dataFile)));
        server.createContext("/database", exchange ->
                send(exchange, new Gson().toJson(rootValue).getBytes(StandardCharsets.UTF_8)));
        server.start();
    }

    /** The address to give the app as "backend.url". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        LocalBackend backend = new LocalBackend(Integer.parseInt(args[0]), Paths.get(args[1]), args[2]);
        System.out.println("Backend serving " + args[1] + " at " + backend.url());
    }
}
