// The stand-in backend for the tests and the start command: a small HTTP server on 127.0.0.1
// that answers the app's requests from in-memory state. This class does the HTTP side (parsing,
// static files); Store holds the state and the endpoint rules.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern PART_NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final byte[] placeholder;
    private final byte[] agreement;

    private StubServer(int port) throws IOException {
        store = new Store(new String(resource("seed.json"), UTF8));
        placeholder = resource("placeholder.png");
        agreement = resource("user_agreement.html");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StubServer.this.handle(exchange);
            }
        });
    }

    /** Starts on a free port of 127.0.0.1 with a fresh copy of the seed. */
    public static StubServer start() {
        return start(0);
    }

    /** Starts on the given port of 127.0.0.1 (0 = a free one) with a fresh copy of the seed. */
    public static StubServer start(int port) {
        try {
            StubServer stub = new StubServer(port);
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server", e);
        }
    }

    /** "http://127.0.0.1:PORT", the value for HttpConstant.API_URL. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The SMS code waiting for (phone, requestType), or null (C8). */
    public String getSmsCode(String phone, int requestType) {
        return store.getSmsCode(phone, requestType);
    }

    /** Invalidates every token of the user with this phone, as an expired session. */
    public void revokeTokens(String phone) {
        store.revokeTokens(phone);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + stub.getUrl());
        System.out.println("demo user: 13800138000 (demo) / 123456, withdrawal password 123456");
        // Serves until the process is killed.
        new CountDownLatch(1).await();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = normalise(exchange.getRequestURI().getPath());
            if (path.startsWith("/img/")) {
                String name = path.substring("/img/".length());
                Store.Upload avatar = store.getAvatar(name);
                if (avatar != null) {
                    send(exchange, 200, avatar.contentType, avatar.data);
                } else {
                    send(exchange, 200, "image/png", placeholder);
                }
                return;
            }
            if (path.equals("/resources/user_agreement.html")) {
                send(exchange, 200, "text/html; charset=UTF-8", agreement);
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Store.Upload upload = null;
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                upload = parseMultipart(body, boundary(type), params);
            } else if (body.length > 0) {
                parseForm(new String(body, UTF8), params);
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null || host.length() == 0) {
                host = "127.0.0.1:" + server.getAddress().getPort();
            }
            JSONObject reply = store.call(path, params, upload, "http://" + host);
            if (reply == null) {
                send(exchange, 404, "text/plain; charset=UTF-8", ("no such endpoint: " + path).getBytes(UTF8));
            } else {
                send(exchange, 200, "application/json; charset=UTF-8", JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF8));
        } finally {
            exchange.close();
        }
    }

    /** Resolves "." and ".." segments: the app asks for "/../resources/user_agreement.html". */
    static String normalise(String path) {
        List<String> parts = new ArrayList<String>();
        for (String part : path.split("/")) {
            if (part.length() == 0 || part.equals(".")) {
                continue;
            }
            if (part.equals("..")) {
                if (!parts.isEmpty()) {
                    parts.remove(parts.size() - 1);
                }
            } else {
                parts.add(part);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append('/').append(part);
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    /** application/x-www-form-urlencoded or a query string; empty pieces (Volley's trailing &) are skipped. */
    static void parseForm(String text, Map<String, String> params) {
        if (text == null) {
            return;
        }
        for (String piece : text.split("&")) {
            if (piece.length() == 0) {
                continue;
            }
            int eq = piece.indexOf('=');
            String key = eq < 0 ? piece : piece.substring(0, eq);
            String value = eq < 0 ? "" : piece.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                String b = piece.substring("boundary=".length());
                if (b.length() > 1 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return null;
    }

    /** Puts the text parts into params and returns the (last) file part, or null. */
    static Store.Upload parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        if (boundary == null) {
            return null;
        }
        byte[] delimiter = ("--" + boundary).getBytes(UTF8);
        Store.Upload upload = null;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            if (start < body.length && body[start] == '\r') {
                start++;
            }
            if (start < body.length && body[start] == '\n') {
                start++;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end - 1 >= start && body[end - 1] == '\n') {
                end -= 1;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            int separator = 4;
            if (headerEnd < 0 || headerEnd > end) {
                headerEnd = indexOf(body, "\n\n".getBytes(UTF8), start);
                separator = 2;
            }
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, UTF8);
                byte[] data = Arrays.copyOfRange(body, Math.min(headerEnd + separator, end), end);
                String name = null;
                String fileName = null;
                String contentType = null;
                for (String line : headers.split("\r?\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        Matcher m = PART_NAME.matcher(line.substring(line.indexOf(':') + 1));
                        if (m.find()) {
                            name = m.group(1);
                        }
                        m = PART_FILE.matcher(line);
                        if (m.find()) {
                            fileName = m.group(1);
                        }
                    } else if (lower.startsWith("content-type:")) {
                        contentType = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                if (name != null) {
                    if (fileName != null) {
                        upload = new Store.Upload(name, fileName, contentType, data);
                    } else {
                        params.put(name, new String(data, UTF8));
                    }
                }
            }
            pos = next;
        }
        return upload;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) {
            throw new IOException("missing resource /stubserver/" + name);
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
