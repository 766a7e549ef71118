package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one small local server of the project (JDK only). It stands in for the app's servers, which
 * are not called: the app's base URLs point at this machine.
 *
 * Start it from the project root: {@code java stubs/server/server/LocalServer.java 8080}
 * (tests start it in-process with {@code new LocalServer(0)}, a free port).
 *
 * One handler per call:
 * - /api-support/v1/exchange/list: every currency of the rate table, {"code":200,"data":{"list":[{"name","code"}]}}
 * - /api-support/v1/exchange/currency (from, to = comma list): the rate of 1 unit of from in each
 *   to, computed from the rate table as a cross rate through its base, {"code":200,"data":[{...}]}
 * - /count/upload (multipart, part "content", XOR-encrypted with the query's token): analytics
 *   events; the decrypted JSON is kept in {@link #countUploads}
 * - /log/upload (multipart, part "file"): the zipped error logs, kept in {@link #logUploads};
 *   replies "true"
 * - /kinglog/ (JSON records of the event log and crash reports): kept in {@link #kingLogPosts}
 * - /echo (any method; a web page's cross-domain request): {"method","query","body"} of the request
 * Parameters are read from the query string and from a form-encoded body alike.
 */
public class LocalServer {

    /** The rate table, read relative to the working directory (the project root). */
    static final Path RATES = Paths.get("stubs", "server", "server", "rates.properties");

    private final HttpServer http;
    /** code -> name, in the table's order */
    private final Map<String, String> names = new LinkedHashMap<>();
    /** code -> units of that currency for 1 unit of the base; currencies without a rate are absent */
    private final Map<String, BigDecimal> units = new HashMap<>();
    private final String updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    /** What the upload endpoints received, in order, so that tests can read it back. */
    public final List<String> countUploads = new CopyOnWriteArrayList<>();
    public final List<byte[]> logUploads = new CopyOnWriteArrayList<>();
    public final List<String> kingLogPosts = new CopyOnWriteArrayList<>();

    public LocalServer(int port) throws IOException {
        readRates(Files.readAllLines(RATES, StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api-support/v1/exchange/list", this::exchangeList);
        http.createContext("/api-support/v1/exchange/currency", this::exchangeCurrency);
        http.createContext("/count/upload", this::countUpload);
        http.createContext("/log/upload", this::logUpload);
        http.createContext("/kinglog/", this::kingLog);
        http.createContext("/echo", this::echo);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("LocalServer on http://127.0.0.1:" + server.getPort());
    }

    private void readRates(List<String> lines) {
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String code = line.substring(0, line.indexOf('=')).trim();
            String[] value = line.substring(line.indexOf('=') + 1).split(",");
            names.put(code, value[0].trim());
            if (value.length > 1) {
                units.put(code, new BigDecimal(value[1].trim()));
            }
        }
    }

    private void exchangeList(HttpExchange exchange) throws IOException {
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, String> e : names.entrySet()) {
            list.append(list.length() == 0 ? "" : ",")
                    .append("{\"name\":").append(quote(e.getValue()))
                    .append(",\"code\":").append(quote(e.getKey())).append('}');
        }
        reply(exchange, "{\"code\":200,\"data\":{\"list\":[" + list + "]}}");
    }

    private void exchangeCurrency(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String from = params.getOrDefault("from", "");
        StringBuilder data = new StringBuilder();
        for (String to : params.getOrDefault("to", "").split(",")) {
            to = to.trim();
            // Blank codes (a leading comma) and currencies without a rate are skipped.
            if (!units.containsKey(from) || !units.containsKey(to)) {
                continue;
            }
            String rate = units.get(to).divide(units.get(from), new MathContext(6))
                    .stripTrailingZeros().toPlainString();
            data.append(data.length() == 0 ? "" : ",")
                    .append("{\"currencyF\":").append(quote(from))
                    .append(",\"currencyF_Name\":").append(quote(names.get(from)))
                    .append(",\"currencyT\":").append(quote(to))
                    .append(",\"currencyT_Name\":").append(quote(names.get(to)))
                    .append(",\"currencyFD\":\"1\"")
                    .append(",\"exchange\":").append(quote(rate))
                    .append(",\"result\":").append(quote(rate))
                    .append(",\"updateTime\":").append(quote(updateTime)).append('}');
        }
        reply(exchange, "{\"code\":200,\"data\":[" + data + "]}");
    }

    private void countUpload(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        addParams(query, exchange.getRequestURI().getRawQuery());
        byte token = Byte.parseByte(query.getOrDefault("token", "0"));
        byte[] data = firstPart(exchange);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ token);
        }
        countUploads.add(new String(data, StandardCharsets.UTF_8));
        reply(exchange, "{\"code\":200}");
    }

    private void logUpload(HttpExchange exchange) throws IOException {
        logUploads.add(firstPart(exchange));
        reply(exchange, "true");
    }

    private void kingLog(HttpExchange exchange) throws IOException {
        kingLogPosts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        reply(exchange, "{}");
    }

    private void echo(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        reply(exchange, "{\"method\":" + quote(exchange.getRequestMethod())
                + ",\"query\":" + quote(query == null ? "" : query)
                + ",\"body\":" + quote(body) + "}");
    }

    /** The content of the first part of a multipart/form-data body. */
    private static byte[] firstPart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0) + 4;
        int end = indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), start);
        return Arrays.copyOfRange(body, start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + pattern.length), pattern)) {
                return i;
            }
        }
        return -1;
    }

    /** The query string's parameters, then those of a form-encoded body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        addParams(params, exchange.getRequestURI().getRawQuery());
        addParams(params, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        return params;
    }

    private static void addParams(Map<String, String> params, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
