package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the project's ad server (not the real one), on loopback. It takes the requests
 * that the library sends through the HTTP proxy setting (http.proxyHost=127.0.0.1,
 * http.proxyPort=its port), whatever host the URL names:
 * POST /api/adList and /api/ay answer from the data file of the posted appId
 * (standin/server/adList/APPID.json, standin/server/ay/APPID.json), code "404" for an appId with
 * no file; POST /api/error, /api/tyAd and /api/zyError are recorded (printed and kept);
 * GET /files/NAME serves standin/server/files/NAME.
 * Run: java -cp stubs/target/classes standin.AdServer PORT
 */
public class AdServer {
    private static final String DATA = "/standin/server/";
    private final HttpServer server;
    private final List<String> reports = new CopyOnWriteArrayList<>();

    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        AdServer adServer = new AdServer(Integer.parseInt(args[0]));
        adServer.start();
        System.out.println("stand-in ad server on 127.0.0.1:" + adServer.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Every report posted so far, as "PATH BODY". */
    public List<String> getReports() {
        return reports;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(readAll(in), StandardCharsets.UTF_8);
        }
        switch (path) {
            case "/api/adList":
                answerFromData(exchange, "adList/", formParams(body).get("appId"));
                break;
            case "/api/ay":
                answerFromData(exchange, "ay/", formParams(body).get("appId"));
                break;
            case "/api/error":
            case "/api/tyAd":
            case "/api/zyError":
                reports.add(path + " " + body);
                System.out.println("report " + path + " " + body);
                send(exchange, 200, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8));
                break;
            default:
                byte[] file = path.startsWith("/files/") ? resource("files/" + path.substring(7)) : null;
                if (file == null) {
                    send(exchange, 404, new byte[0]);
                } else {
                    send(exchange, 200, file);
                }
        }
    }

    private void answerFromData(HttpExchange exchange, String folder, String appId) throws IOException {
        byte[] data = appId != null && appId.matches("[A-Za-z0-9_-]+") ? resource(folder + appId + ".json") : null;
        String answer = data == null
                ? "{\"code\":\"404\",\"msg\":\"unknown appId\"}"
                : "{\"code\":\"200\",\"msg\":\"ok\",\"data\":" + new String(data, StandardCharsets.UTF_8) + "}";
        send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> formParams(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = AdServer.class.getResourceAsStream(DATA + name)) {
            return in == null ? null : readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
