/*
 * Stand-in for the servers the app talks to: one HTTP server (the JDK's com.sun.net.httpserver)
 * on 127.0.0.1 at a free port, with one handler per role. The app reaches it through the system
 * property that names each server's address (address() gives the value to set).
 * Roles so far: the telemetry collector (TelemetryServerUtils, property
 * telemetry.collector.address), which keeps every record it receives and answers 204 No Content,
 * the success the client checks for.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServerStandIn {
    /** One request as the server received it. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String body;

        Received(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer server;
    /** What the telemetry collector received, in order of arrival. */
    public final List<Received> telemetry = new CopyOnWriteArrayList<>();

    public ServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Kinesis stream: PUT /rest/v1/<requestType>/records; data collection: POST
        // /datacollection/rest/v1/noauth/<structured|boss|test_data>.
        server.createContext("/rest/v1/", this::telemetry);
        server.createContext("/datacollection/", this::telemetry);
    }

    public ServerStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Scheme, host and port of this server, e.g. http://127.0.0.1:40123. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void telemetry(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            telemetry.add(new Received(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }
}
