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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * - /customerws/ws/customer/v1/{session,getMsg,text,upload} and /openapi/owners/{cuid}/openid: the
 *   customer-service chat, see {@link ChatServer}
 * - /download/<name> (the app-update download): the file of that name in the download folder as
 *   application/octet-stream, 404 when there is none
 * - /v1/client_api_auth/auth_apis (a page's JS `config`, JSON body with "corp_id" and "url", a host):
 *   for a corp of {@link #AUTH_APIS} whose host it is, {"apis":"[...]"} with that corp's API names;
 *   403 for an unknown corp or another host
 * Parameters are read from the query string and from a form-encoded body alike.
 */
public class LocalServer {

    /** The rate table, read relative to the working directory (the project root). */
    static final Path RATES = Paths.get("stubs", "server", "server", "rates.properties");
    /** The JS API table: corp id = its pages' host, then the API names they may call. */
    static final Path AUTH_APIS = Paths.get("stubs", "server", "server", "auth_apis.properties");
    /** The download folder unless another is given. */
    static final Path DOWNLOADS = Paths.get("stubs", "server", "server", "downloads");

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
    /** The customer-service chat: sessions and messages per user, kept in memory. */
    public final ChatServer chat;
    /** The folder whose files /download/ serves. */
    private final Path downloads;
    /** corp id -> {host, API names separated by blanks} */
    private final Map<String, String[]> authApis = new HashMap<>();

    public LocalServer(int port) throws IOException {
        this(port, DOWNLOADS);
    }

    public LocalServer(int port, Path downloads) throws IOException {
        this.downloads = downloads;
        readRates(Files.readAllLines(RATES, StandardCharsets.UTF_8));
        for (String line : Files.readAllLines(AUTH_APIS, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                authApis.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).split(",", 2));
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api-support/v1/exchange/list", this::exchangeList);
        http.createContext("/api-support/v1/exchange/currency", this::exchangeCurrency);
        http.createContext("/count/upload", this::countUpload);
        http.createContext("/log/upload", this::logUpload);
        http.createContext("/kinglog/", this::kingLog);
        http.createContext("/echo", this::echo);
        chat = new ChatServer();
        http.createContext("/customerws/ws/customer/v1/", chat::handle);
        http.createContext("/openapi/owners/", chat::openId);
        http.createContext("/download/", this::download);
        http.createContext("/v1/client_api_auth/auth_apis", this::authApis);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Paths.get(args[1]) : DOWNLOADS);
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

    private void download(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = downloads.resolve(path.substring(path.lastIndexOf('/') + 1));
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private void authApis(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] corp = authApis.get(ChatServer.str(body, "corp_id"));
        if (corp == null || !corp[0].trim().equals(ChatServer.str(body, "url"))) {
            byte[] refusal = "{\"code\":403,\"msg\":\"unknown corp or host\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(403, refusal.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(refusal);
            }
            return;
        }
        StringBuilder apis = new StringBuilder();
        for (String api : corp.length > 1 ? corp[1].trim().split("\\s+") : new String[0]) {
            apis.append(apis.length() == 0 ? "" : ",").append(quote(api));
        }
        reply(exchange, "{\"apis\":" + quote("[" + apis + "]") + "}");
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

    /**
     * The customer-service chat. A user is known by the open id the app sends as "userId"; each has
     * a list of messages from the service, numbered by "sequence" from 1, which getMsg returns from
     * the sequence asked for on. Every text a user sends is answered with a message in that list:
     * a command (a choice's action) with its answer, any other text with a choice of topics that
     * quotes it; an uploaded image with a receipt. getMsg without an open session answers code
     * 888888, so that the app opens one.
     */
    public static class ChatServer {

        public static final int SESSION_LOST = 888888;

        /** open id -> session ticket */
        private final Map<String, String> sessions = new ConcurrentHashMap<>();
        /** open id -> the service's messages, as JSON, the index + 1 being the sequence */
        private final Map<String, List<String>> messages = new ConcurrentHashMap<>();
        /** What users sent, "openId: content", and the bytes of uploaded files, for tests. */
        public final List<String> received = new CopyOnWriteArrayList<>();
        public final List<byte[]> uploads = new CopyOnWriteArrayList<>();
        private final AtomicLong msgIds = new AtomicLong();

        /** The topics offered as choices: action -> {choice text, answer}. */
        private static final Map<String, String[]> TOPICS = new LinkedHashMap<>();

        static {
            TOPICS.put("topic_rate", new String[]{"房贷利率", "商业贷款按基准利率上下浮动计算，公积金贷款按公积金利率计算，可在房贷计算器中直接修改利率。"});
            TOPICS.put("topic_prepay", new String[]{"提前还款", "提前还款后可选择缩短年限或减少月供，在提前还款计算器中可对比两种方式节省的利息。"});
            TOPICS.put("topic_bill", new String[]{"账单提醒", "在账单页添加账单并设置提醒日，到期前会收到还款通知。"});
        }

        /** Ends every session, as the service does when it restarts. */
        public void endSessions() {
            sessions.clear();
        }

        void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String call = path.substring(path.lastIndexOf('/') + 1);
            switch (call) {
                case "session": {
                    String userId = str(body(exchange), "userId");
                    String ticket = "ticket-" + UUID.randomUUID();
                    sessions.put(userId, ticket);
                    reply(exchange, succeed("{\"sessionTicket\":" + json(ticket) + "}"));
                    break;
                }
                case "getMsg": {
                    String body = body(exchange);
                    String userId = str(body, "userId");
                    String ticket = sessions.get(userId);
                    if (ticket == null) {
                        reply(exchange, "{\"succeed\":false,\"code\":" + SESSION_LOST + ",\"msg\":\"session not found\"}");
                        break;
                    }
                    long sequence = Long.parseLong(str(body, "sequence").isEmpty() ? "0" : str(body, "sequence"));
                    List<String> list = messagesOf(userId);
                    StringBuilder content = new StringBuilder();
                    synchronized (list) {
                        for (int i = (int) Math.max(0, sequence); i < list.size(); i++) {
                            content.append(content.length() == 0 ? "" : ",").append(list.get(i));
                        }
                    }
                    reply(exchange, succeed("{\"hostIdentifier\":" + json(str(body, "hostIdentifier"))
                            + ",\"userId\":" + json(userId) + ",\"sessionTicket\":" + json(ticket)
                            + ",\"content\":[" + content + "]}"));
                    break;
                }
                case "text": {
                    String body = body(exchange);
                    String userId = str(body, "userId");
                    String text = str(body, "content");
                    received.add(userId + ": " + text);
                    String[] topic = TOPICS.get(text);
                    if (topic != null) {
                        addMessage(userId, textItem("none", topic[1], ""));
                    } else {
                        StringBuilder items = new StringBuilder(textItem("none", "您好，收到您的问题：“" + text + "”。请选择您想了解的内容：", ""));
                        for (Map.Entry<String, String[]> e : TOPICS.entrySet()) {
                            items.append(',').append(textItem("command", e.getValue()[0], e.getKey()));
                        }
                        addMessage(userId, items.toString());
                    }
                    reply(exchange, succeed("{\"sessionTicket\":" + json(sessions.getOrDefault(userId, "")) + "}"));
                    break;
                }
                case "upload": {
                    Map<String, String> query = new HashMap<>();
                    addParams(query, exchange.getRequestURI().getRawQuery());
                    String userId = query.getOrDefault("userId", "");
                    byte[] file = firstPart(exchange);
                    uploads.add(file);
                    received.add(userId + ": [" + query.getOrDefault("type", "") + "] " + file.length + " bytes");
                    addMessage(userId, textItem("none", "已收到您的图片（" + file.length + " 字节），客服会尽快查看。", ""));
                    reply(exchange, succeed("{\"sessionTicket\":" + json(sessions.getOrDefault(userId, "")) + "}"));
                    break;
                }
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    break;
            }
        }

        /** GET /openapi/owners/{cuid}/openid: the open id of the account cuid. */
        void openId(HttpExchange exchange) throws IOException {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            String cuid = parts.length > 3 ? parts[3] : "";
            reply(exchange, "{\"data\":{\"openId\":" + json("open-" + cuid) + "}}");
        }

        /** The messages the service sent to userId so far, as JSON. */
        public List<String> messagesFor(String userId) {
            return messagesOf(userId);
        }

        private List<String> messagesOf(String userId) {
            return messages.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>()));
        }

        private void addMessage(String userId, String items) {
            List<String> list = messagesOf(userId);
            synchronized (list) {
                list.add("{\"msgID\":" + json("srv-" + msgIds.incrementAndGet())
                        + ",\"dateTime\":" + json(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                        + ",\"sequence\":" + json(String.valueOf(list.size() + 1))
                        + ",\"message\":[" + items + "]}");
            }
        }

        private static String textItem(String type, String content, String action) {
            return "{\"type\":\"text\",\"text\":{\"type\":" + json(type) + ",\"content\":" + json(content)
                    + ",\"action\":" + json(action) + "}}";
        }

        private static String succeed(String data) {
            return "{\"succeed\":true,\"code\":0,\"msg\":\"\",\"data\":" + data + "}";
        }

        private static String body(HttpExchange exchange) throws IOException {
            return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        /** The string value of the first field called name in a JSON text, "" when there is none. */
        static String str(String jsonText, String name) {
            Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(jsonText);
            if (!m.find()) {
                return "";
            }
            String raw = m.group(1);
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < raw.length(); i++) {
                char c = raw.charAt(i);
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char e = raw.charAt(++i);
                switch (e) {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u': out.append((char) Integer.parseInt(raw.substring(i + 1, i + 5), 16)); i += 4; break;
                    default: out.append(e); break;
                }
            }
            return out.toString();
        }

        static String json(String s) {
            StringBuilder out = new StringBuilder("\"");
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            return out.append('"').toString();
        }
    }
}
