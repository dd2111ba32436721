// Stand-in for the photo server camera sync uploads to, on loopback: GET /<folder>/ lists the folder as
// HTML links, PUT /<folder>/<name> stores an upload, both signed in (Basic) with an account in accounts.
package photoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PhotoServer {
    /** Folder name -> file name -> content. */
    public final Map<String, Map<String, byte[]>> folders = new ConcurrentHashMap<>();
    /** Email -> secret; none by default. */
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final HttpServer http;

    public PhotoServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private boolean signedIn(String auth) {
        if (auth == null || !auth.startsWith("Basic ")) return false;
        String[] user = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        return user.length == 2 && user[1].equals(accounts.get(user[0]));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/", 2);
        String method = exchange.getRequestMethod();
        StringBuilder body = new StringBuilder();
        int code = 200;
        if (!signedIn(exchange.getRequestHeaders().getFirst("Authorization"))) {
            code = 401;
        } else if (method.equals("GET") && (path.length == 1 || path[1].isEmpty())) {
            for (String name : folders.getOrDefault(path[0], Map.of()).keySet()) {
                String text = name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
                body.append("<a href=\"").append(text).append("\">").append(text).append("</a>\n");
            }
        } else if (method.equals("PUT") && path.length == 2 && !path[1].isEmpty()) {
            folders.computeIfAbsent(path[0], k -> new ConcurrentHashMap<>()).put(path[1], exchange.getRequestBody().readAllBytes());
            code = 201;
        } else {
            code = 405;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
