/*
 * Stand-in for the servers the app talks to: one HTTP server (the JDK's com.sun.net.httpserver)
 * on 127.0.0.1 at a free port, with one handler per role. The app reaches it through the system
 * property that names each server's address (address() gives the value to set; pointAppHere()
 * sets them all). Roles:
 * - the telemetry collector (TelemetryServerUtils, property telemetry.collector.address), which
 *   keeps every record it receives and answers 204 No Content, the success the client checks for;
 * - product registration (ApiService.registerProduct on NetworkModule's Retrofit, property
 *   registration.server.address), which keeps every request and answers the RegistrationResponse
 *   JSON: result "true", or "false" when the serial number (sn) or the email is missing;
 * - the offers call (ApiService.submitOffer, its URL built in ConditionalRegistration, property
 *   offers.server.address), which keeps every body and answers a JSON object;
 * - the user manual list (IManualWebSource, DeviceModule, property manual.server.address) and the
 *   app update list (AppUpdateSource, CacheModule, property update.server.address), served from
 *   the data files um.json and app_update.json, and the update download that list names
 *   (update.apk; its md5 is the list's hash_md5). The data folder is the system property
 *   server.stand_in.root, by default stubs/server under the working directory (the project root).
 *   In a served JSON file, {address} stands for this server's address.
 */
package stubs;

import com.selnobex.telemetry.utilities.TelemetryServerUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServerStandIn {
    /** The system property naming the folder of the data files. */
    public static final String ROOT_PROPERTY = "server.stand_in.root";

    /** One request as the server received it. */
    public static final class Received {
        public final String method;
        public final String path;
        /** The decoded query parameters, in order. */
        public final Map<String, String> query;
        public final String body;

        Received(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Path root = Paths.get(System.getProperty(ROOT_PROPERTY, "stubs/server"));
    /** What the telemetry collector received, in order of arrival. */
    public final List<Received> telemetry = new CopyOnWriteArrayList<>();
    /** The product registrations received, in order of arrival. */
    public final List<Received> registrations = new CopyOnWriteArrayList<>();
    /** The offers received, in order of arrival. */
    public final List<Received> offers = new CopyOnWriteArrayList<>();

    public ServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Kinesis stream: PUT /rest/v1/<requestType>/records; data collection: POST
        // /datacollection/rest/v1/noauth/<structured|boss|test_data>.
        server.createContext("/rest/v1/", this::telemetry);
        server.createContext("/datacollection/", this::telemetry);
        server.createContext("/consumer-identity/productRegistration", this::registration);
        server.createContext("/m/offer", this::offer);
        server.createContext("/support/software/pearl/um.json", exchange -> file(exchange, "um.json"));
        server.createContext("/support/software/pearl/v2/app_update.json", exchange -> file(exchange, "app_update.json"));
        server.createContext("/downloads/update.apk", exchange -> file(exchange, "update.apk"));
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

    /** Points every server address the app reads at this server; call it before the app starts. */
    public ServerStandIn pointAppHere() {
        for (String property : new String[] {TelemetryServerUtils.COLLECTOR_PROPERTY, "registration.server.address",
                "offers.server.address", "manual.server.address", "update.server.address"}) {
            System.setProperty(property, address());
        }
        return this;
    }

    private void telemetry(HttpExchange exchange) throws IOException {
        telemetry.add(receive(exchange));
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }

    private void registration(HttpExchange exchange) throws IOException {
        Received request = receive(exchange);
        registrations.add(request);
        boolean complete = !request.query.getOrDefault("sn", "").isEmpty()
                && !request.query.getOrDefault("email", "").isEmpty();
        answer(exchange, complete
                ? "{\"result\":\"true\",\"nextPage\":null,\"message\":\"Product registered\"}"
                : "{\"result\":\"false\",\"nextPage\":null,\"message\":\"Serial number and email are required\"}");
    }

    private void offer(HttpExchange exchange) throws IOException {
        offers.add(receive(exchange));
        answer(exchange, "{\"result\":\"true\"}");
    }

    private void file(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = Files.readAllBytes(root.resolve(name));
        if (name.endsWith(".json")) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{address}", address())
                    .getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, name.endsWith(".json") ? "application/json" : "application/octet-stream", bytes);
    }

    private static Received receive(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            query.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                    equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        try (InputStream in = exchange.getRequestBody()) {
            return new Received(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    Collections.unmodifiableMap(query), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
