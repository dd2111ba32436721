// Stand-in for the sign-in service that receives approvals: a loopback HTTP server answering POST /approve.
package signin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class SignInServer {
    /** What the service answers next: an HTTP status and a JSON body. */
    public volatile int status = 200;
    public volatile String reply = "{\"ok\":true}";
    /** The last approval received, as sent. */
    public volatile String lastBody;
    private HttpServer server;

    /** Starts on a free loopback port and points the app's galralix.signin setting at it. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/approve", exchange -> {
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("galralix.signin", address);
        return address;
    }

    public void stop() {
        server.stop(0);
    }
}
