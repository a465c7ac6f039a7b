// Stand-in for the app's push server: http://<RestAPI.IP>/FireBase/AlienWorld/api.php?... (the requests of
// FCMNotification.setUser and utilities.RestAPI) and the look-up at RestAPI.ServerHostIP that answers {"ip": ...}.
// HTTP on loopback only, JDK only. It keeps every query it was told in memory; GET /queries lists them.
// Start: java stubs/servers/PushServer.java [port]        (default port 8089)
// The app's defaults point at it: -Dpush.server=127.0.0.1:8089 -Dpush.hostip=http://127.0.0.1:8089/ip
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushServer {
    /** Every query string api.php was sent, decoded, in order of arrival. */
    public static final List<String> QUERIES = Collections.synchronizedList(new ArrayList<>());

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int bound = server.getAddress().getPort();
        server.createContext("/FireBase/AlienWorld/api.php", ex -> {
            String q = ex.getRequestURI().getRawQuery();
            QUERIES.add(q == null ? "" : URLDecoder.decode(q, StandardCharsets.UTF_8));
            System.out.println("api.php?" + q);
            reply(ex, "text/plain", "OK");
        });
        server.createContext("/ip", ex -> reply(ex, "application/json", "{\"ip\": \"127.0.0.1:" + bound + "\"}"));
        server.createContext("/queries", ex -> reply(ex, "text/plain", String.join("\n", QUERIES)));
        server.start();
        return server;
    }

    private static void reply(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port);
        System.out.println("push server on http://127.0.0.1:" + server.getAddress().getPort()
                + "/FireBase/AlienWorld/api.php (ip look-up at /ip)");
    }
}
